package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.g5rt.appengine.core.numbering.common.system.spi.SequenceDescriptor;
import com.e1c.g5rt.appengine.fts.common.FtsConstants;

final class TypeIndexTableHolder {
    
    private TypeIndexTableHolder() {
    }
    
    /**
     * Holds the sequence descriptor for the config changes table, numbered by its change number
     * column.
     */
    static final SequenceDescriptor typeIndexSequence = new SequenceDescriptor(
            FtsConstants.CONFIG_CHANGES_TABLE.getTable().getFullName(),
            FtsConstants.CONFIG_CHANGES_TABLE.getTable(),
            FtsConstants.F_LOG_BOUNDARY_COMMITTED);

}
