// Stand-in for the platform's TreeSQL read denial.
package com.e1c.g5.treesql.lang.execution;

public class TreeSqlAccessDeniedException extends RuntimeException {
    public TreeSqlAccessDeniedException(String message) {
        super(message);
    }
}
