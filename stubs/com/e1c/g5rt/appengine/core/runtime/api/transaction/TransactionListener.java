// Stand-in for the platform's transaction callback: before the commit, and after commit or rollback.
package com.e1c.g5rt.appengine.core.runtime.api.transaction;

public abstract class TransactionListener {
    public void onBeforeCommit() {
    }

    public void onCompleted() {
    }
}
