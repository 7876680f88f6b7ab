// Stand-in for the platform's TreeSQL expression builders.
package com.e1c.g5.treesql.dsl;

import com.e1c.g5.treesql.ast.expressions.Expr;
import com.e1c.g5.treesql.ast.expressions.IExpression;
import com.e1c.g5.treesql.domain.QueryTerms;

import java.util.List;

public final class Expressions {
    private Expressions() {
    }

    public static IExpression constant(Object value) {
        return Expr.value(value);
    }

    public static IExpression maximum(IExpression e) {
        return Expr.of("MAX(", e, ")");
    }

    public static IExpression minimum(IExpression e) {
        return Expr.of("MIN(", e, ")");
    }

    public static IExpression namedParameter(String name) {
        return Expr.of(new Expr.Param(null, name));
    }

    public static IExpression add(IExpression a, IExpression b) {
        return Expr.of("(", a, " + ", b, ")");
    }

    public static IExpression function(String name, List<? extends IExpression> args) {
        if (!name.equals(QueryTerms.FIRST_NOT_NULL_FUNCTION.en()))
            throw new IllegalArgumentException("Unknown function " + name);
        return Expr.of("COALESCE(", Expr.join(", ", args), ")");
    }
}
