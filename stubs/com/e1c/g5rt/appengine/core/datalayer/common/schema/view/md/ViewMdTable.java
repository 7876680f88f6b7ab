// Stand-in for the platform's view table descriptor: a view stored in one SQL table of the same name.
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md;

import com.e1c.g5.treesql.model.TableName;

public final class ViewMdTable {
    private final String tableName;

    public ViewMdTable(String tableName) {
        this.tableName = tableName;
    }

    public TableName getTable() {
        return new TableName(tableName);
    }

    public String getTableName() {
        return tableName;
    }

    public String getViewName() {
        return tableName;
    }
}
