/*
 * Splits an inclusive range of change numbers into consecutive portions and opens a cursor over
 * the item changes in each portion. The caller loops while hasMore() is true and takes
 * nextReader(), which moves lastIndex to the portion's end before running the query. Each pager
 * reads the portion size once from a system property and uses 1000 when the property is missing,
 * unparsable or not positive.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.annotations.Nullable;
import com.e1c.g5.treesql.execution.ITreeSqlExecutor;
import com.e1c.g5.treesql.execution.ITreeSqlRowSet;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.util.NoSuchElementException;

final class ItemsChangesetPager {
    
    public static final String PORTION_PROPERTY = "g5.appengine.fts.itemsChangesetPortion";

    /**
     * Both bounds must be null or both set. Two nulls give an empty range, so hasMore is false
     * from the start. Storing lowerBound - 1 lets the first portion start at lowerBound.
     */
    ItemsChangesetPager(ITreeSqlExecutor executor, @Nullable Integer upperBound, @Nullable Integer lowerBound) {
        Preconditions.checkArgument((upperBound == null && lowerBound == null) 
                || (upperBound != null && lowerBound != null));
        
        this.executor = executor;
        this.upperBound = upperBound;
        this.lastIndex = lowerBound == null ? null : lowerBound - 1;
    }
    
    private static Integer readPortionSize() {
        var value = System.getProperty(PORTION_PROPERTY);
        
        if (value == null)
            return DEFAULT_PORTION;
        
        try {
            var result = Integer.parseInt(value);
            
            if (result <= 0)
                return DEFAULT_PORTION;
            
            return result;
        } catch (NumberFormatException e) {
            return DEFAULT_PORTION;
        }
    }
    
    ItemKeyCursor nextReader() {
        if (!hasMore())
            throw new NoSuchElementException();
        
        var rowSet = loadRange();

        return new ItemKeyCursor(rowSet, this.lastIndex);
    }
    
    boolean hasMore() {
        return (this.lastIndex != null && this.lastIndex < this.upperBound);
    }
    
    private ITreeSqlRowSet loadRange() {
        var start = this.lastIndex + 1;
        // With bounds 1 and 2,500 and a portion of 1000, the portions are 1–1000, 1001–2000 and
        // 2001–2500, and hasMore is false after the third. If upperBound is below lowerBound, no
        // portion is produced at all.
        var end = Math.min(this.upperBound, start + this.portionSizeSupplier.get() - 1);
        
        this.lastIndex = end;
        
        return ChangesQueries.selectItemChanges(this.executor, start, end);
    }
    
    private static final Integer DEFAULT_PORTION = 1000;
    
    private final ITreeSqlExecutor executor;
    
    private final Integer upperBound;
    
    /**
     * Memoized per pager, so the property is read at most once for each pager.
     */
    private final Supplier<Integer> portionSizeSupplier = Suppliers.memoize(ItemsChangesetPager::readPortionSize);
    
    private Integer lastIndex;
    
}
