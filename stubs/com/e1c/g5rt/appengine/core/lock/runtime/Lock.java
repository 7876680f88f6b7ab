// Stand-in for the platform's held lock: released by close().
package com.e1c.g5rt.appengine.core.lock.runtime;

public interface Lock extends AutoCloseable {
    @Override
    void close();
}
