// Stand-in for the data layer's holder of a row-source field: its type domain and column expression.
package com.e1c.g5rt.datalayer.migration.comparison.parameterholders;

import com.e1c.g5.datalayer.types.TypeDomain;
import com.e1c.g5.treesql.ast.expressions.IExpression;

public interface IFromListItemFieldParametersHolder {
    TypeDomain getTypeDomain();

    IExpression getExpression();
}
