// Stand-in for the platform's closeable cursor: next() moves on, current() reads.
package com.e1c.g5rt.utils.common.collections;

public interface IEnumerator<T> extends AutoCloseable {
    boolean next();

    T current();

    @Override
    void close();
}
