// Stand-in for the data layer's parameter-holder factory: row sources built from a query.
package com.e1c.g5rt.datalayer.migration.comparison.parameterholders;

import com._1c.dmf.model.configuration.ParameterCollection;
import com.e1c.g5.treesql.ast.statements.SelectStatement;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.model.newmodel.INewViewParametersHolder;

public final class ParametersHolders {
    private ParametersHolders() {}

    /** A row source of the view that selects the query; the stand-in does not keep the view. */
    public static IFromListItemParametersHolder fromQuery(SelectStatement query, INewViewParametersHolder view,
            ParameterCollection parameters) {
        return new RowSource(query, parameters);
    }
}
