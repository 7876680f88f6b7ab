// Stand-in for the platform's transaction manager: JDBC transactions on one connection, with listeners
// of the current transaction (onBeforeCommit before the JDBC commit, onCompleted after commit or
// rollback, then dropped).
package com.e1c.g5rt.appengine.core.runtime.api.transaction;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TransactionManager {
    private final Connection connection;
    private final List<TransactionListener> listeners = new CopyOnWriteArrayList<>();
    private Transaction active;

    public TransactionManager(Connection connection) {
        this.connection = connection;
    }

    public Transaction beginTransaction() {
        if (active != null) {
            throw new IllegalStateException("A transaction is already active");
        }
        jdbc(() -> connection.setAutoCommit(false));
        return active = new Tx();
    }

    public boolean isInTransaction() {
        return active != null;
    }

    public void checkActive() {
        if (active == null) {
            throw new IllegalStateException("No active transaction");
        }
    }

    public void addListener(TransactionListener listener) {
        listeners.add(listener);
    }

    // A failed commit leaves the transaction active, so its close() rolls it back.
    private final class Tx implements Transaction {
        @Override
        public void commit() {
            if (active != this) {
                throw new IllegalStateException("Transaction is not active");
            }
            listeners.forEach(TransactionListener::onBeforeCommit);
            jdbc(connection::commit);
            finish();
        }

        @Override
        public void close() {
            if (active == this) {
                try {
                    jdbc(connection::rollback);
                } finally {
                    finish();
                }
            }
        }
    }

    private void finish() {
        active = null;
        try {
            jdbc(() -> connection.setAutoCommit(true));
        } finally {
            listeners.forEach(TransactionListener::onCompleted);
            listeners.clear();
        }
    }

    private interface JdbcCall {
        void run() throws SQLException;
    }

    private static void jdbc(JdbcCall call) {
        try {
            call.run();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
