// Stand-in for the platform's bilingual TreeSQL field name; the SQL column is the English name.
package com.e1c.g5.treesql.model;

import com.e1c.g5rt.utils.common.Term;

public record FieldName(Term name) {
    public static FieldName of(String en, String ru) {
        return new FieldName(Term.term(en, ru));
    }

    public Term getName() {
        return name;
    }

    public String getNamePlain() {
        return name.en();
    }

    public String enName() {
        return name.en();
    }

    public InDefault inDefault() {
        return new InDefault(name.en());
    }

    public static final class InDefault {
        private final String name;

        InDefault(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
