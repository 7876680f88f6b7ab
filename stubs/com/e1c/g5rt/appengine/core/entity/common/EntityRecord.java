// Stand-in for the platform's entity record: one row read as a structure of platform values.
package com.e1c.g5rt.appengine.core.entity.common;

import com.e1c.g5.treesql.model.FieldName;
import com.e1c.g5rt.types.struct.G5Structure;

import java.util.Map;

public final class EntityRecord extends G5Structure {
    public EntityRecord(Map<String, Object> values) {
        super(null, values);
    }

    public Object getValue(FieldName field) {
        return getFieldValue(field);
    }
}
