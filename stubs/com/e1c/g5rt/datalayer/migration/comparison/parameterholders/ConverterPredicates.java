// Stand-in for the data layer's converter predicates and pointers over views, fields and row sources.
package com.e1c.g5rt.datalayer.migration.comparison.parameterholders;

import com._1c.dmf.comparator.parametersholders.IParameterPointer;
import com._1c.dmf.comparator.predicates.IPredicate;
import com.e1c.g5.datalayer.views.IObjectView;
import com.e1c.g5rt.datalayer.migration.comparison.contexts.IViewComparisonContext;
import com.e1c.g5rt.datalayer.migration.comparison.model.ConfigurationMigrationModel;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.model.newmodel.INewFieldParametersHolder;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.model.newmodel.INewViewParametersHolder;
import com.e1c.g5rt.types.IG5Type;

import java.util.Set;

public final class ConverterPredicates {
    private ConverterPredicates() {}

    public static IParameterPointer<INewViewParametersHolder, ConfigurationMigrationModel, Object, String> viewName() {
        return IParameterPointer.createParameterPointer((c, v) -> true, (c, v) -> v.getName());
    }

    public static IPredicate<INewViewParametersHolder, ConfigurationMigrationModel, Object> isObjectView() {
        return (c, v) -> v.getView() instanceof IObjectView;
    }

    public static IParameterPointer<INewFieldParametersHolder, ConfigurationMigrationModel, Object, Set<IG5Type>>
    typesWithoutNull() {
        return IParameterPointer.createParameterPointer((c, f) -> true, (c, f) -> f.getTypeDomain().getTypesWithoutNull());
    }

    /** p on the context's row source. */
    public static IPredicate<INewViewParametersHolder, ConfigurationMigrationModel, IViewComparisonContext> rowSource(
            IPredicate<? super IFromListItemParametersHolder, ?, ? super IViewComparisonContext> p) {
        return (c, v) -> p.match(c, c.getRowSource());
    }
}
