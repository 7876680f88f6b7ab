// Stand-in node of the TreeSQL statement tree: a flat list of SQL text and bound parameters.
package com.e1c.g5.treesql.ast.expressions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public record Expr(List<Object> parts, String alias) implements IExpression {
    /** A bound value, or (name != null) a named host parameter filled per batch row. */
    public record Param(Object value, String name) {
    }

    /** Concatenates SQL text (String), parameters and the parts of other expressions. */
    public static Expr of(Object... items) {
        List<Object> parts = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof IExpression e)
                parts.addAll(e.parts());
            else
                parts.add(item);
        }
        return new Expr(List.copyOf(parts), null);
    }

    /** An expression stays as it is; any other value (null too) becomes a constant. */
    public static IExpression value(Object v) {
        if (v instanceof IExpression e)
            return e;
        return v == null ? of("NULL") : of(new Param(v, null));
    }

    public static Expr join(String separator, Collection<?> items) {
        List<Object> list = new ArrayList<>();
        for (Object item : items) {
            if (!list.isEmpty())
                list.add(separator);
            list.add(item);
        }
        return of(list.toArray());
    }
}
