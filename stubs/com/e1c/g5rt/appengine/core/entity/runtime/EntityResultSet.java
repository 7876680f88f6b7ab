// Stand-in for the platform's entity result set (read whole by the select).
package com.e1c.g5rt.appengine.core.entity.runtime;

import com.e1c.g5rt.appengine.core.entity.common.EntityRecord;

import java.util.Iterator;
import java.util.List;

public final class EntityResultSet implements Iterable<EntityRecord>, AutoCloseable {
    private final List<EntityRecord> records;

    public EntityResultSet(List<EntityRecord> records) {
        this.records = records;
    }

    @Override
    public Iterator<EntityRecord> iterator() {
        return records.iterator();
    }

    @Override
    public void close() {
    }
}
