// Stand-in for the platform's TreeSQL constants.
package com.e1c.g5rt.appengine.core.datalayer.runtime.treesql;

import com.e1c.g5.treesql.ast.expressions.Expr;
import com.e1c.g5.treesql.ast.expressions.IExpression;

import java.util.List;

public final class TreeSqlConstants {
    /** Marker for SelectStatement.orderBy: the selected columns in select-list order. */
    public static final IExpression DEFAULT_ORDER = new Expr(List.of(), null);

    private TreeSqlConstants() {
    }
}
