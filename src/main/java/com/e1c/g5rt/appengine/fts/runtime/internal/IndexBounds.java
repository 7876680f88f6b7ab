/*
 * Reads the pending item-change id range and the highest config-change id once, through one
 * executor, and keeps them as a fixed snapshot. Instances come only from fromExecutor. The
 * snapshot then feeds a changeset pager built from the id range and an enumerator of type index
 * marks that is capped by the config-change id. Both of them share the executor that was used for
 * the reads.
 */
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
	/**
	 * Taken from the second element of the id-range pair. It is the only bound that getUpperBound
	 * exposes.
	 */
	private final @Nullable Integer upperBound;
	private final @Nullable Integer lowerBound;
	/**
	 * Highest config-change id at the time of the read, passed to TypeIndexMarkEnumerator as its
	 * limit.
	 */
	private final @Nullable Integer limit;

	private IndexBounds(ITreeSqlExecutor executor,
						@Nullable Integer upperBound,
						@Nullable Integer lowerBound,
						@Nullable Integer limit)
	{
		this.executor = executor;
		this.upperBound = upperBound;
		this.lowerBound = lowerBound;
		this.limit = limit;
	}

	static IndexBounds fromExecutor(ITreeSqlExecutor executor)
	{
		Pair<Integer, Integer> itemIdRange = selectItemIdRange(executor);
		// The pair is ordered lower bound first and upper bound second, so the elements are
		// swapped here on purpose.
		final @Nullable Integer upperBound = itemIdRange.getSecond();
		final @Nullable Integer lowerBound = itemIdRange.getFirst();
		final @Nullable Integer lastConfigChange = selectMaxConfigChangeId(executor);
		return new IndexBounds(executor, upperBound, lowerBound, lastConfigChange);
	}

	ItemsChangesetPager createQuery()
	{
		// The pager gets the range values captured at construction, not freshly queried ones.
		return new ItemsChangesetPager(executor, upperBound, lowerBound);
	}

	IEnumerator<TypeIndexMark> createIterator()
	{
		return new TypeIndexMarkEnumerator(executor, limit);
	}

	/**
	 * True when an upper change number or a config-change limit exists. The lower bound is not
	 * consulted.
	 */
	boolean hasBounds()
	{
		return upperBound != null || limit != null;
	}

	@Nullable
	Integer getUpperBound()
	{
		return upperBound;
	}
}
