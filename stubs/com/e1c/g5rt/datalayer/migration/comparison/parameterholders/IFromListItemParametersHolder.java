// Stand-in for the data layer's holder of a view's row source: its parameters and its fields.
package com.e1c.g5rt.datalayer.migration.comparison.parameterholders;

import com._1c.dmf.comparator.parametersholders.IParametersHolder;
import com.e1c.g5.treesql.model.FieldName;

public interface IFromListItemParametersHolder extends IParametersHolder {
    IFromListItemFieldParametersHolder getField(FieldName name);
}
