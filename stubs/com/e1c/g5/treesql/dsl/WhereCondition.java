// Stand-in for the platform's TreeSQL WHERE clause.
package com.e1c.g5.treesql.dsl;

import com.e1c.g5.treesql.ast.expressions.IExpression;

public record WhereCondition(IExpression condition) {
}
