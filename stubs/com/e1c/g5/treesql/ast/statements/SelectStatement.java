// Stand-in for the platform's TreeSQL SELECT statement; orderBy and fetch return new statements.
package com.e1c.g5.treesql.ast.statements;

import com.e1c.g5.treesql.ast.expressions.Expr;
import com.e1c.g5.treesql.ast.expressions.IExpression;
import com.e1c.g5rt.appengine.core.datalayer.runtime.treesql.TreeSqlConstants;

import java.util.ArrayList;
import java.util.List;

public final class SelectStatement extends Statement {
    private final int columns;

    public SelectStatement(String table, Expr sql, int columns) {
        super(table, sql);
        this.columns = columns;
    }

    /** DEFAULT_ORDER stands for the selected columns in select-list order. */
    public SelectStatement orderBy(IExpression... order) {
        List<Object> items = new ArrayList<>();
        for (IExpression e : order) {
            if (e == TreeSqlConstants.DEFAULT_ORDER) {
                for (int i = 1; i <= columns; i++)
                    items.add(String.valueOf(i));
            } else {
                items.add(e);
            }
        }
        return new SelectStatement(table(), Expr.of(sql(), " ORDER BY ", Expr.join(", ", items)), columns);
    }

    public SelectStatement fetch(int count) {
        return new SelectStatement(table(), Expr.of(sql(), " LIMIT ", new Expr.Param(count, null)), columns);
    }
}
