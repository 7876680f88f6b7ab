// Stand-in for the platform's TreeSQL statement builders; identifiers are rendered unquoted.
package com.e1c.g5.treesql.dsl;

import com.e1c.g5.treesql.ast.expressions.Expr;
import com.e1c.g5.treesql.ast.expressions.IExpression;
import com.e1c.g5.treesql.ast.statements.InsertValuesStatement;
import com.e1c.g5.treesql.ast.statements.SelectStatement;
import com.e1c.g5.treesql.ast.statements.Statement;
import com.e1c.g5.treesql.model.FieldName;
import com.e1c.g5.treesql.model.TableName;

import java.util.ArrayList;
import java.util.List;

public final class QueryConstruct {
    private QueryConstruct() {
    }

    public static IExpression field(FieldName name) {
        return field(name.enName());
    }

    public static IExpression field(String name) {
        return Expr.of(name);
    }

    public static FromClause from(String table) {
        return new FromClause(table);
    }

    public static FromClause from(TableName table) {
        return new FromClause(table.getFullName());
    }

    public static FromClause target(String table) {
        return new FromClause(table);
    }

    public static FromClause into(String table) {
        return new FromClause(table);
    }

    public static WhereCondition where(IExpression condition) {
        return new WhereCondition(condition);
    }

    public static SelectStatement selectQuery(SelectList list, FromClause from) {
        return selectQuery(list, from, null);
    }

    public static SelectStatement selectQuery(SelectList list, FromClause from, WhereCondition where) {
        List<Object> items = new ArrayList<>();
        for (IExpression e : list.items())
            items.add(e.alias() == null ? e : Expr.of(e, " AS " + e.alias()));
        return new SelectStatement(from.table(), Expr.of(list.distinct() ? "SELECT DISTINCT " : "SELECT ",
            Expr.join(", ", items), " FROM " + from.table(), whereSql(where)), items.size());
    }

    public static Statement delete(FromClause from, WhereCondition where) {
        return new Statement(from.table(), Expr.of("DELETE FROM " + from.table(), whereSql(where)));
    }

    public static Statement update(FromClause target, IExpression set, WhereCondition where) {
        return new Statement(target.table(), Expr.of("UPDATE " + target.table() + " SET ", set, whereSql(where)));
    }

    /** The assignment list of an UPDATE. */
    public static IExpression set(IExpression... assignments) {
        return Expr.join(", ", List.of(assignments));
    }

    public static IExpression fieldValue(FieldName field, Object value) {
        return Expr.of(field.enName() + " = ", Expr.value(value));
    }

    public static InsertValuesStatement insert(FromClause into, IExpression columns, IExpression values) {
        return new InsertValuesStatement(into.table(), Expr.of("INSERT INTO " + into.table() + " (", columns,
            ") VALUES (", values, ")"));
    }

    public static IExpression columns(FieldName... fields) {
        List<Object> names = new ArrayList<>();
        for (FieldName f : fields)
            names.add(f.enName());
        return Expr.join(", ", names);
    }

    public static IExpression values(IExpression... values) {
        return Expr.join(", ", List.of(values));
    }

    private static Expr whereSql(WhereCondition where) {
        return where == null ? Expr.of() : Expr.of(" WHERE ", where.condition());
    }
}
