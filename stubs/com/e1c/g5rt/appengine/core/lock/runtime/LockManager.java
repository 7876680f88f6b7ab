// Stand-in for the platform's lock manager: one reentrant lock per resource and namespace, owned by the
// calling thread (every mode is exclusive).
package com.e1c.g5rt.appengine.core.lock.runtime;

import com.e1c.g5rt.appengine.core.lock.espi.LockMode;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class LockManager {
    private final Map<List<String>, ReentrantLock> locks = new ConcurrentHashMap<>();

    public Lock acquire(String resource, String namespace, Object owner, LockMode mode) {
        ReentrantLock lock = locks.computeIfAbsent(List.of(resource, namespace), k -> new ReentrantLock());
        lock.lock();
        return lock::unlock;
    }
}
