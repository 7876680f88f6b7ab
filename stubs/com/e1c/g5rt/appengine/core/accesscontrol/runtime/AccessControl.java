// Stand-in for the platform's access control.
package com.e1c.g5rt.appengine.core.accesscontrol.runtime;

public interface AccessControl {
    AccessScope openScope();
}
