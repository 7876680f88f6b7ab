/*
 * Applies and purges full-text index changes outside any open transaction. Each entry point first
 * refuses to run inside a transaction by throwing FTSChangesRequestInTransactionException.
 * purgeChanges and applyChanges then open their own transaction, run ChangesQueries statements and
 * commit. An SqlFrameworkException from them is rethrown as UnrecoverableDatabaseException.
 * createChanges only reads the current bounds through IndexBounds.fromExecutor.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com._1c.dmf.sqlframework.SqlFrameworkException;
import com.e1c.annotations.Nullable;
import com.e1c.g5.treesql.execution.ITreeSqlExecutor;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeComponent;
import com.e1c.g5rt.appengine.core.runtime.api.transaction.Transaction;
import com.e1c.g5rt.appengine.core.runtime.api.transaction.TransactionManager;
import com.e1c.g5rt.datalayer.database.UnrecoverableDatabaseException;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Service for managing FTS index changes
 */
@RuntimeComponent
public final class FtsIndexService
{
    private final TransactionManager transactions;
    private final ITreeSqlExecutor executor;

    @Inject
    FtsIndexService(TransactionManager transactions, ITreeSqlExecutor executor)
    {
        this.transactions = transactions;
        this.executor = executor;
    }

    IndexBounds createChanges()
    {
        // Reading bounds inside a caller's transaction is rejected, so the bounds are not taken
        // from a view that transaction may still change.
        if (transactions.isInTransaction())
        {
            throw new FTSChangesRequestInTransactionException();
        }

        return IndexBounds.fromExecutor(executor);
    }

    void purgeChanges(ItemKeyCursor cursor)
    {
        if (transactions.isInTransaction())
        {
            throw new FTSChangesRequestInTransactionException();
        }

        try (Transaction tr = transactions.beginTransaction())
        {
            // Removes every item change up to and including the cursor's endIndex, across all
            // types, and commits only if the delete succeeds.
            ChangesQueries.deleteItemChangesUpTo(executor, cursor.endIndex);

            tr.commit();
        }
        catch (SqlFrameworkException e)
        {
            throw new UnrecoverableDatabaseException(e);
        }
    }

    void applyChanges(IndexBounds bounds, String typeId,
        @Nullable UUID fromItemId, @Nullable UUID toItemId, boolean isLastChange)
    {
        if (transactions.isInTransaction())
        {
            throw new FTSChangesRequestInTransactionException();
        }

        // With a null upper bound, item changes are not deleted, but config changes are still
        // deleted or moved.
        Integer changeBound = bounds.getUpperBound();

        try (Transaction tr = transactions.beginTransaction())
        {
            // A null toItemId means there is no uuid range to delete, so item changes are left in
            // place.
            if (toItemId != null && changeBound != null)
            {
                ChangesQueries.deleteItemChanges(executor, typeId, fromItemId, toItemId, changeBound);
            }

            // On the last change, or without a target item, the type's config row at fromItemId is
            // removed. Otherwise it is moved forward to toItemId so the next call resumes from
            // there. For example, with from null, to U1 and not last, ItemId goes from null to U1.
            // With from U1 and last set, the row is deleted.
            if (isLastChange || toItemId == null)
            {
                ChangesQueries.deleteConfigChanges(executor, typeId, fromItemId);
            }
            else
            {
                ChangesQueries.moveItemChanges(executor, typeId, fromItemId, toItemId);
            }

            tr.commit();
        }
        catch (SqlFrameworkException e)
        {
            throw new UnrecoverableDatabaseException(e);
        }
    }
}
