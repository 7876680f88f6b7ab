/*
 * Holds one shared SequenceDescriptor for the items changes view's table, built once when the
 * class loads from the table's full name, the table and its committed column.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.g5rt.appengine.core.numbering.common.system.spi.SequenceDescriptor;
import com.e1c.g5rt.appengine.fts.common.FtsCommon;

final class ItemSequenceHolder {

    private ItemSequenceHolder() {
    }

    static final SequenceDescriptor itemSequence = new SequenceDescriptor(
            FtsCommon.ITEMS_CHANGES_VIEW.getTable().getFullName(),
            FtsCommon.ITEMS_CHANGES_VIEW.getTable(),
            FtsCommon.F_COMMITTED);

}
