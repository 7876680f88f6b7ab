// Stand-in for the platform's lock modes.
package com.e1c.g5rt.appengine.core.lock.espi;

public enum LockMode {
    EXCLUSIVE
}
