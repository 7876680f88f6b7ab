// Stand-in for the platform's bilingual name: an English and a Russian text.
package com.e1c.g5rt.utils.common;

public record Term(String en, String ru) {
    public static Term term(String en, String ru) {
        return new Term(en, ru);
    }

    @Override
    public String toString() {
        return en;
    }
}
