// Stand-in for the data layer's holder of a new-model view field.
package com.e1c.g5rt.datalayer.migration.comparison.parameterholders.model.newmodel;

import com._1c.dmf.comparator.parametersholders.model.newmodel.INewEntityParametersHolder;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.IFromListItemFieldParametersHolder;

public interface INewFieldParametersHolder extends INewEntityParametersHolder, IFromListItemFieldParametersHolder {
    String getName();
}
