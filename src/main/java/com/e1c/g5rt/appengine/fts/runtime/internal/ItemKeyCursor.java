/*
 * Walks a TreeSQL row set of item changes one row at a time and turns the current row into an
 * ItemTypeKey from its TypeId and ItemId columns. Callers call next(), and readKey() only after
 * next() has returned true. A database error in either method closes the row set and is rethrown
 * as UnrecoverableDatabaseException. endIndex records the last change number of the range the rows
 * were loaded for.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com._1c.dmf.sqlframework.SqlFrameworkException;
import com.e1c.g5.treesql.execution.ITreeSqlRow;
import com.e1c.g5.treesql.execution.ITreeSqlRowSet;
import com.e1c.g5rt.datalayer.database.UnrecoverableDatabaseException;

import java.io.Closeable;
import java.util.Iterator;
import java.util.UUID;

final class ItemKeyCursor implements Closeable {
    
    final int endIndex;
    
    ItemKeyCursor(ITreeSqlRowSet reader, int endIndex) {
        this.rowSet = reader;
        this.iterator = reader.iterator();
        this.current = null;
        this.endIndex = endIndex;
    }
    
    boolean next() {
        try {
            if (!this.iterator.hasNext())
                return false;
            
            this.current = this.iterator.next();
            return true;
        } catch (SqlFrameworkException ex) {
            close();
            throw new UnrecoverableDatabaseException(ex);
        }
    }
    
    /**
     * Needs a prior next() that returned true, because current stays null until then.
     */
    ItemTypeKey readKey() {
        try {
            return parseKey();
        } catch (SqlFrameworkException ex) {
            close();
            throw new UnrecoverableDatabaseException(ex);
        }
    }

    @Override
    public void close() {
        try {
            this.rowSet.close();
        } catch (SqlFrameworkException ex) {
            throw new UnrecoverableDatabaseException(ex);
        }
    }
    
    /**
     * The column names TypeId and ItemId must match what the change query selects; ItemTypeKey
     * rejects an empty type id or a null item id.
     */
    private ItemTypeKey parseKey() {
        String typeId = this.current.getString("TypeId");
        UUID itemId = this.current.getUuid("ItemId");
        
        return new ItemTypeKey(typeId, itemId);
    }
    
    private final ITreeSqlRowSet rowSet;
    
    private final Iterator<ITreeSqlRow> iterator;
    
    private ITreeSqlRow current;
    
}
