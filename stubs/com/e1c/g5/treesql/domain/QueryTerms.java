// Stand-in for the platform's TreeSQL function names.
package com.e1c.g5.treesql.domain;

import com.e1c.g5rt.utils.common.Term;

public final class QueryTerms {
    public static final Term FIRST_NOT_NULL_FUNCTION = Term.term("FirstNotNull", "ПервоеНеNull");

    private QueryTerms() {
    }
}
