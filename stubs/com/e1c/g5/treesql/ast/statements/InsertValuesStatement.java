// Stand-in for the platform's TreeSQL INSERT ... VALUES statement.
package com.e1c.g5.treesql.ast.statements;

import com.e1c.g5.treesql.ast.expressions.Expr;

public final class InsertValuesStatement extends Statement {
    public InsertValuesStatement(String table, Expr sql) {
        super(table, sql);
    }
}
