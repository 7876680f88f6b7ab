// Stand-in for the data layer's migration filter converter: adds a filter to a row source where its condition holds.
package com.e1c.g5rt.datalayer.migration.comparison.converters;

import com._1c.dmf.comparator.contexts.IAttributeComparisonContext;
import com._1c.dmf.comparator.parametersholders.model.newmodel.INewEntityParametersHolder;
import com._1c.dmf.comparator.predicates.IPredicate;
import com.e1c.g5rt.datalayer.migration.comparison.contexts.IFieldComparisonContext;
import com.e1c.g5rt.datalayer.migration.comparison.model.ConfigurationMigrationModel;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.model.newmodel.INewViewParametersHolder;

public interface IFilterG5Converter {
    IPredicate<? super INewViewParametersHolder, ConfigurationMigrationModel, ? super IFieldComparisonContext>
    getConvertCondition();

    /** The filter: a TreeSQL IExpression over the context's row source. */
    Object createFilter(IAttributeComparisonContext context, INewEntityParametersHolder entity);
}
