package com.e1c.g5rt.appengine.fts.runtime.internal;

import static com.e1c.g5rt.appengine.fts.runtime.internal.ChangesQueries.selectItemIdRange;
import static com.e1c.g5rt.appengine.fts.runtime.internal.ChangesQueries.selectMaxConfigChangeId;

import com.e1c.annotations.Nullable;
import com.e1c.g5.treesql.execution.ITreeSqlExecutor;
import com.e1c.g5rt.utils.common.collections.IEnumerator;
import com.e1c.g5rt.utils.common.collections.Pair;

/**
 * Holds the bounds of pending full-text index changes read through an executor.
 */
final class IndexBounds
{
	private final ITreeSqlExecutor executor;
	private final @Nullable Integer lowerBound;
	private final @Nullable Integer upperBound;
	private final @Nullable Integer limit;

	private IndexBounds(ITreeSqlExecutor executor,
						@Nullable Integer lowerBound,
						@Nullable Integer upperBound,
						@Nullable Integer limit)
	{
		this.executor = executor;
		this.lowerBound = lowerBound;
		this.upperBound = upperBound;
		this.limit = limit;
	}

	static IndexBounds fromExecutor(ITreeSqlExecutor executor)
	{
		// Both queries run once here. The values stay fixed for this object's life, so later
		// changes to the tables are not seen.
		Pair<Integer, Integer> itemIdRange = selectItemIdRange(executor);
		final @Nullable Integer lowerBound = itemIdRange.getSecond();
		final @Nullable Integer upperBound = itemIdRange.getFirst();
		// The highest config change id serves as the limit for the type-mark enumerator.
		final @Nullable Integer lastConfigChange = selectMaxConfigChangeId(executor);
		return new IndexBounds(executor, lowerBound, upperBound, lastConfigChange);
	}

	ItemsChangesetPager createQuery()
	{
		return new ItemsChangesetPager(executor, lowerBound, upperBound);
	}

	IEnumerator<TypeIndexMark> createIterator()
	{
		return new TypeIndexMarkEnumerator(executor, limit);
	}

	/**
	 * True when a lower item id or a config-change limit exists. The upper bound is not consulted.
	 */
	boolean hasBounds()
	{
		return lowerBound != null || limit != null;
	}

	@Nullable
	Integer getLowerBound()
	{
		return lowerBound;
	}
}
