// Stand-in for the entity runtime's migration parameters: the full-text-search setting and the field name.
package com.e1c.g5rt.appengine.core.entity.runtime.migration;

import com._1c.dmf.comparator.parametersholders.IParameterPointer;
import com.e1c.g5rt.datalayer.migration.comparison.model.ConfigurationMigrationModel;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.NamedG5ParameterPointer;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.model.newmodel.INewFieldParametersHolder;

public final class MigrationParameters {
    private MigrationParameters() {}

    public static final NamedG5ParameterPointer<Object> FULL_TEXT_SEARCH = NamedG5ParameterPointer.param("FullTextSearch");

    public static final IParameterPointer<INewFieldParametersHolder, ConfigurationMigrationModel, Object, String>
            FIELD_NAME = IParameterPointer.createParameterPointer((c, f) -> true, (c, f) -> f.getName());
}
