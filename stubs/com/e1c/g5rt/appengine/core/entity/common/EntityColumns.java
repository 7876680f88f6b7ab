// Stand-in for the platform's standard entity columns.
package com.e1c.g5rt.appengine.core.entity.common;

import com.e1c.g5.treesql.model.FieldName;

public final class EntityColumns {
    public static final FieldName REF = FieldName.of("Ref", "Ссылка");

    private EntityColumns() {
    }
}
