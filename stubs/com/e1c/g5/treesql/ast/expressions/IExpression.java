// Stand-in for the platform's TreeSQL expression: an SQL fragment whose values stay bound parameters.
package com.e1c.g5.treesql.ast.expressions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public interface IExpression {
    /** SQL text pieces (String) and bound values (Expr.Param), in order. */
    List<Object> parts();

    String alias();

    default IExpression as(String alias) {
        return new Expr(parts(), alias);
    }

    default IExpression eq(Object value) {
        return Expr.of("(", this, " = ", Expr.value(value), ")");
    }

    default IExpression gt(Object value) {
        return Expr.of("(", this, " > ", Expr.value(value), ")");
    }

    default IExpression gtOrEq(Object value) {
        return Expr.of("(", this, " >= ", Expr.value(value), ")");
    }

    default IExpression ltOrEq(Object value) {
        return Expr.of("(", this, " <= ", Expr.value(value), ")");
    }

    default IExpression and(IExpression other) {
        return Expr.of("(", this, " AND ", other, ")");
    }

    default IExpression isNull() {
        return Expr.of("(", this, " IS NULL)");
    }

    default IExpression inValues(Collection<?> values) {
        if (values.isEmpty())
            return Expr.of("(1=0)");
        List<Object> list = new ArrayList<>();
        for (Object v : values)
            list.add(Expr.value(v));
        return Expr.of("(", this, " IN (", Expr.join(", ", list), "))");
    }

    default IExpression notIn(Collection<? extends IExpression> values) {
        return values.isEmpty() ? Expr.of("(1=1)") : Expr.of("(", this, " NOT IN (", Expr.join(", ", values), "))");
    }
}
