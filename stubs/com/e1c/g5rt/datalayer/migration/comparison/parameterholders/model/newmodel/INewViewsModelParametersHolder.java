// Stand-in for the data layer's holder of a new views model: its items are the views.
package com.e1c.g5rt.datalayer.migration.comparison.parameterholders.model.newmodel;

import com._1c.dmf.comparator.parametersholders.model.newmodel.INewEntityParametersHolder;

import java8.util.stream.Stream;

public interface INewViewsModelParametersHolder extends INewEntityParametersHolder {
    @Override
    Stream<INewViewParametersHolder> getItems();
}
