// Stand-in for the platform's SQL failure.
package com._1c.dmf.sqlframework;

public class SqlFrameworkException extends RuntimeException {
    public SqlFrameworkException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
