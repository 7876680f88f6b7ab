/*
 * Enumerates the distinct pairs of type id and item id in the config changes table whose committed
 * boundary is at most upperBound. The query is opened lazily on the first next(). After each
 * next() that returns true, current() or readMark() gives a TypeIndexMark for that row. Database
 * errors close the enumerator and are rethrown as UnrecoverableDatabaseException. close() drops
 * the row set and the iterator, so a later next() runs the query again from the start.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com._1c.dmf.sqlframework.SqlFrameworkException;
import com.e1c.annotations.Nullable;
import com.e1c.g5.treesql.dsl.QueryConstruct;
import com.e1c.g5.treesql.dsl.SelectList;
import com.e1c.g5.treesql.execution.ITreeSqlExecutor;
import com.e1c.g5.treesql.execution.ITreeSqlRow;
import com.e1c.g5.treesql.execution.ITreeSqlRowSet;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMdTable;
import com.e1c.g5rt.appengine.fts.common.FtsConstants;
import com.e1c.g5rt.datalayer.database.UnrecoverableDatabaseException;
import com.e1c.g5rt.utils.common.collections.IEnumerator;

import java.util.Iterator;

final class TypeIndexMarkEnumerator implements IEnumerator<TypeIndexMark> {
    
    TypeIndexMarkEnumerator(ITreeSqlExecutor executor, @Nullable Integer upperBound) {
        this.executor = executor;
        this.upperBound = upperBound;
        this.indexTable = FtsConstants.CONFIG_CHANGES_TABLE;
    }

    @Override
    public boolean next() {
        // A null bound means there are no rows, and no query is issued.
        if (this.upperBound == null)
            return false;
        
        try {
            if (this.iterator == null)
                openRowSet();
            
            if (!this.iterator.hasNext())
                return false;
            
            this.current = this.iterator.next();
            return true;
        } catch (SqlFrameworkException ex) {
            close();
            throw new UnrecoverableDatabaseException(ex);
        }
    }
    
    public TypeIndexMark readMark() {
        // Returns null before the first next() and after close(), instead of failing.
        if (this.current == null)
            return null;
        
        try {
            return readMarkFromRow();
        } catch (SqlFrameworkException ex) {
            close();
            throw new UnrecoverableDatabaseException(ex);
        }
    }

    /**
     * Clears all cursor state, so the next call to next() reopens the query.
     */
    @Override
    public void close() {
        try {
            if (this.rowSet != null)
                this.rowSet.close();
            
            this.rowSet = null;
            this.iterator = null;
            this.current = null;
        } catch (SqlFrameworkException ex) {
            throw new UnrecoverableDatabaseException(ex);
        }
    }

    @Override
    public TypeIndexMark current() {
        return readMark();
    }
    
    private void openRowSet() {
        var query = QueryConstruct.selectQuery(
            SelectList.selectDistinct(
                QueryConstruct.field(FtsConstants.F_TYPE_ID).as("typeId"),
                QueryConstruct.field(FtsConstants.F_ITEM_ID).as("lastIndx")),
            QueryConstruct.from(this.indexTable.getTable()),
            QueryConstruct.where(QueryConstruct.field(FtsConstants.F_LOG_BOUNDARY_COMMITTED).ltOrEq(this.upperBound))
        );
        
        this.rowSet = this.executor.executeQuery(query);
        this.iterator = this.rowSet.iterator();
        this.current = null;
    }
    
    private TypeIndexMark readMarkFromRow() {
        var typeId = this.current.getString("typeId");
        // getUuidOrNull lets a null item id through, which gives a mark with no last index.
        var index = this.current.getUuidOrNull("lastIndx");
        
        return new TypeIndexMark(typeId, index);
    }
    
    private final ViewMdTable indexTable;
    
    private final Integer upperBound;
    
    private final ITreeSqlExecutor executor;
    
    private ITreeSqlRowSet rowSet;
    
    private Iterator<ITreeSqlRow> iterator;
    
    private ITreeSqlRow current;

}
