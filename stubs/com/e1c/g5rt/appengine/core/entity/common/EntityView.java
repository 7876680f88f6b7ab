// Stand-in for the platform's entity view: its unique id, its names and its storage (main table).
package com.e1c.g5rt.appengine.core.entity.common;

import com.e1c.g5.treesql.model.TableName;
import com.e1c.g5rt.utils.common.Term;

public final class EntityView {
    private final String uniqueId;
    private final Term name;
    private final TableName table;

    public EntityView(String uniqueId, Term name, TableName table) {
        this.uniqueId = uniqueId;
        this.name = name;
        this.table = table;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public EntityView getQNames() {
        return this;
    }

    public Term getName() {
        return name;
    }

    public EntityView getStorage() {
        return this;
    }

    public TableName getMainTable() {
        return table;
    }
}
