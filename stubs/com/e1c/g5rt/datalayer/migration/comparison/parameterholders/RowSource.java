// Stand-in for the data layer's row source of a view: a plain table source (query null) or one built from a query.
package com.e1c.g5rt.datalayer.migration.comparison.parameterholders;

import com._1c.dmf.model.configuration.ParameterCollection;
import com.e1c.g5.treesql.ast.statements.SelectStatement;
import com.e1c.g5.treesql.model.FieldName;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.model.newmodel.FieldHolder;

public final class RowSource implements IFromListItemParametersHolder {
    private final SelectStatement query;
    private final ParameterCollection parameters;

    public RowSource(SelectStatement query, ParameterCollection parameters) {
        this.query = query;
        this.parameters = parameters;
    }

    /** The query this row source selects, or null for a plain table source. */
    public SelectStatement getQuery() {
        return query;
    }

    public ParameterCollection getParameters() {
        return parameters;
    }

    /** The column of that name; its expression is QueryConstruct.field(name). */
    public IFromListItemFieldParametersHolder getField(FieldName name) {
        return new FieldHolder(name.getNamePlain(), ParameterCollection.ParameterCollectionBuilder.parameterCollection().build(), null);
    }
}
