// Stand-in for the platform's fatal database failure.
package com.e1c.g5rt.datalayer.database;

public class UnrecoverableDatabaseException extends RuntimeException {
    public UnrecoverableDatabaseException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
