// Stand-in for the platform's privileged access scope: reads are allowed until it is closed.
package com.e1c.g5rt.appengine.core.accesscontrol.runtime;

public interface AccessScope extends AutoCloseable {
    @Override
    void close();
}
