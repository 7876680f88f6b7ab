// Stand-in for the platform's TreeSQL result rows.
package com.e1c.g5.treesql.execution;

public interface ITreeSqlRowSet extends Iterable<ITreeSqlRow>, AutoCloseable {
    @Override
    void close();
}
