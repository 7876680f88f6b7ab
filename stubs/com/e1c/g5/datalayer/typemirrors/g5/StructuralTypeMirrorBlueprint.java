// Stand-in for the data layer's blueprint of a structural type: its fields in order, each with name and types.
package com.e1c.g5.datalayer.typemirrors.g5;

import com.e1c.g5.datalayer.types.TypeDomain;
import com.e1c.g5rt.types.IG5Type;

import java.util.List;

public final class StructuralTypeMirrorBlueprint {
    private final List<Field> fields;

    public StructuralTypeMirrorBlueprint(Field... fields) {
        this.fields = List.of(fields);
    }

    public List<Field> getFields() {
        return fields;
    }

    public static final class Field {
        private final String name;
        private final TypeDomain typeDomain;

        public Field(String name, IG5Type... types) {
            this.name = name;
            this.typeDomain = new TypeDomain(types);
        }

        public String getName() {
            return name;
        }

        public TypeDomain getTypeDomain() {
            return typeDomain;
        }
    }
}
