// Stand-in for the platform's numbering sequence: numbers a table by one column.
package com.e1c.g5rt.appengine.core.numbering.common.system.spi;

import com.e1c.g5.treesql.model.FieldName;
import com.e1c.g5.treesql.model.TableName;

public final class SequenceDescriptor {
    private final String sequenceId;
    private final TableName table;
    private final FieldName column;

    public SequenceDescriptor(String sequenceId, TableName table, FieldName column) {
        this.sequenceId = sequenceId;
        this.table = table;
        this.column = column;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public TableName getTable() {
        return table;
    }

    public FieldName getColumn() {
        return column;
    }
}
