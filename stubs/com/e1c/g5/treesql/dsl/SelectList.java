// Stand-in for the platform's TreeSQL select list.
package com.e1c.g5.treesql.dsl;

import com.e1c.g5.treesql.ast.expressions.IExpression;

import java.util.List;

public record SelectList(List<IExpression> items, boolean distinct) {
    public static SelectList select(IExpression... items) {
        return new SelectList(List.of(items), false);
    }

    public static SelectList select(List<? extends IExpression> items) {
        return new SelectList(List.copyOf(items), false);
    }

    public static SelectList selectDistinct(IExpression... items) {
        return new SelectList(List.of(items), true);
    }
}
