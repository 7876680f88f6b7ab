// Stand-in for the platform's structure value: field values by English field name, and its type.
package com.e1c.g5rt.types.struct;

import com.e1c.g5.treesql.model.FieldName;

import java.util.Map;

public class G5Structure {
    private final IG5StructuralType type;
    private final Map<String, Object> values;

    public G5Structure(IG5StructuralType type, Map<String, Object> values) {
        this.type = type;
        this.values = values;
    }

    public Object getFieldValue(FieldName field) {
        return values.get(field.enName());
    }

    public IG5StructuralType getG5Type() {
        return type;
    }
}
