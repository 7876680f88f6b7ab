// Stand-in for the platform's TreeSQL statement (UPDATE and DELETE use it as is).
package com.e1c.g5.treesql.ast.statements;

import com.e1c.g5.treesql.ast.expressions.Expr;

public class Statement {
    private final String table;
    private final Expr sql;

    public Statement(String table, Expr sql) {
        this.table = table;
        this.sql = sql;
    }

    public String table() {
        return table;
    }

    public Expr sql() {
        return sql;
    }
}
