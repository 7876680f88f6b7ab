/*
 * Takes an exclusive lock named FTS_Service in the FTS area through the lock manager, tagged with
 * the current runtime context's id, and returns it to the caller to hold.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.g5rt.appengine.core.lock.espi.LockMode;
import com.e1c.g5rt.appengine.core.lock.runtime.Lock;
import com.e1c.g5rt.appengine.core.lock.runtime.LockManager;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeApi;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeScoped;

import javax.inject.Inject;

/*
 * Acquires locks for FTS service operations.
 */
@RuntimeScoped
final class FtsLockAcquirer {

    @Inject
    FtsLockAcquirer(LockManager lockManager, RuntimeApi runtime) {
        this.lockManager = lockManager;
        this.runtimeContext = runtime;
    }
    
    /**
     * Each call asks the lock manager anew; what happens when another context already holds the
     * lock is up to LockManager.
     */
    Lock acquireLock() {
        return this.lockManager.acquire(
                "FTS_Service",
                "FTS", 
                runtimeContext.getContextId(), 
                LockMode.EXCLUSIVE);
    }
    
    private final LockManager lockManager;
    
    private final RuntimeApi runtimeContext;

}
