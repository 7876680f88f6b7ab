// Stand-in for the platform's query options; this executor always reads the whole result at once.
package com.e1c.g5.treesql.execution;

public enum TreeSqlExecuteOptions {
    NO_CURSOR
}
