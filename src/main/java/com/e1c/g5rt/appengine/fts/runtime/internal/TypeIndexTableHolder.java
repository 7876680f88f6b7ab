package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.g5rt.appengine.core.numbering.common.system.spi.SequenceDescriptor;
import com.e1c.g5rt.appengine.fts.common.FtsConstants;

final class TypeIndexTableHolder {
    
    private TypeIndexTableHolder() {
    }
    
    /**
     * Holds the sequence descriptor for the type index view, numbered by its type index number
     * column.
     */
    static final SequenceDescriptor typeIndexSequence = new SequenceDescriptor(
            FtsConstants.TYPE_INDEX_VIEW.getTable().getFullName(),
            FtsConstants.TYPE_INDEX_VIEW.getTable(),
            FtsConstants.TYPE_INDEX_NUMBER);

}
