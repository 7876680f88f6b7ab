// Stand-in for the platform's view metadata: the view's holder and the table it reads.
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md;

import com.e1c.g5.treesql.model.TableName;

public final class IViewMd {
    private final TableName table;

    public IViewMd(TableName table) {
        this.table = table;
    }

    public IViewMd getViewHolder() {
        return this;
    }

    public TableName getTable() {
        return table;
    }

    public TableName getViewTable() {
        return table;
    }
}
