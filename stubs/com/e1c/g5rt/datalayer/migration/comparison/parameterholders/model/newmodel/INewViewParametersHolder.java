// Stand-in for the data layer's holder of a new-model view: its name and view object; its items are the fields.
package com.e1c.g5rt.datalayer.migration.comparison.parameterholders.model.newmodel;

import com._1c.dmf.comparator.parametersholders.model.newmodel.INewEntityParametersHolder;

public interface INewViewParametersHolder extends INewEntityParametersHolder {
    String getName();

    /** The view object (an IObjectView for object views). */
    Object getView();
}
