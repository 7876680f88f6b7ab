/*
 * Records full-text index changes in two ways. Single entities are gathered during the current
 * transaction and written in one batch just before commit. Collections of object paths are written
 * immediately, each path either inserted as a config change or cleared, depending on whether it
 * already has changed-type rows. Every write runs under the FTS lock. The pending set is shared
 * with a transaction listener: the first indexEntity call in a transaction creates the set and
 * registers the listener, and completion resets the set to null so the next transaction starts
 * over.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import static com.e1c.g5rt.appengine.fts.runtime.internal.ChangesQueries.clearItemIds;
import static com.e1c.g5rt.appengine.fts.runtime.internal.ChangesQueries.selectChangedTypeIds;
import static java8.util.stream.Collectors.toSet;
import static java8.util.stream.StreamSupport.stream;

import com.e1c.g5.treesql.execution.ITreeSqlExecutor;
import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.lock.runtime.Lock;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeScoped;
import com.e1c.g5rt.appengine.core.runtime.api.transaction.TransactionListener;
import com.e1c.g5rt.appengine.core.runtime.api.transaction.TransactionManager;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

@RuntimeScoped
public class TextSearchIndexer implements com.e1c.g5rt.appengine.fts.runtime.FtsIndexer
{

	private final FtsLockAcquirer lockService;
	private final ITreeSqlExecutor executor;
	private final TransactionManager transactionManager;
	private final ItemChangesWriter indexWriter;
	/**
	 * Null outside a transaction that has indexed entities. It is created by indexEntity and reset
	 * to null by PendingFlushCallback.onCompleted.
	 */
	private Set<Entity> pendingEntities;

	@Inject
	TextSearchIndexer(TransactionManager transactionManager,
					  FtsLockAcquirer lockService,
					  ITreeSqlExecutor executor,
					  ItemChangesWriter indexWriter)
	{
		this.transactionManager = transactionManager;
		this.lockService = lockService;
		this.indexWriter = indexWriter;
		this.executor = executor;
	}

	@Override
	public void indexEntity(Entity itemToIndex)
	{
		transactionManager.checkActive();
		// The set and its listener are created on the first call in a transaction; later calls in
		// it just add to the same set.
		if (pendingEntities == null)
		{
			pendingEntities = new HashSet<>();
			transactionManager.addListener(new PendingFlushCallback());
		}
		// Being a HashSet, the same entity added twice in one transaction is written once, as far
		// as Entity equality allows.
		pendingEntities.add(itemToIndex);
	}

	@Override
	public void indexEntities(Collection<String> objectPaths)
	{
		G5Preconditions.checkArgumentNotNull(objectPaths);
		// An empty collection returns before the lock is taken.
		if (objectPaths.isEmpty())
		{
			return;
		}

		try (Lock lock = lockService.acquireLock())
		{
			// Paths returned here are cleared and the rest are inserted. For example, paths {A, B,
			// C} with only A returned give insertConfigChanges for {B, C} and clearItemIds for
			// {A}.
			Set<String> objectsToClear = selectChangedTypeIds(executor, objectPaths);
			Set<String> objectsToInsert =
				stream(objectPaths).filter(path -> !objectsToClear.contains(path)).collect(toSet());
			if (!objectsToInsert.isEmpty())
			{
				indexWriter.insertConfigChanges(executor, objectsToInsert);
			}
			if (!objectsToClear.isEmpty())
			{
				clearItemIds(executor, objectsToClear);
			}
		}
	}

	private void flushPending()
	{
		// The set is never null here, because the listener that calls this method is only
		// registered after the set exists.
		if (pendingEntities.isEmpty())
		{
			return;
		}

		// Try-with-resources releases the lock even when the write throws.
		try (Lock lock = lockService.acquireLock())
		{
			indexWriter.insertItemChanges(executor, pendingEntities);
		}
		// Clearing happens only after a successful write. If the write throws, onCompleted still
		// drops the set.
		clearPending();
	}

	private void clearPending()
	{
		pendingEntities.clear();
	}

	/** Writes pending entities before commit and drops them when the transaction completes. */
	private final class PendingFlushCallback extends TransactionListener
	{
		@Override
		public void onBeforeCommit()
		{
			flushPending();
		}

		@Override
		public void onCompleted()
		{
			// Resetting to null makes the next transaction's first indexEntity create a fresh set
			// and register its own listener.
			pendingEntities = null;
		}
	}

}
