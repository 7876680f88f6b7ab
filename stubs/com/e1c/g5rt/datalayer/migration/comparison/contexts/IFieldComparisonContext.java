// Stand-in for the data layer's migration context of a field (a view context with a row source).
package com.e1c.g5rt.datalayer.migration.comparison.contexts;

import com._1c.dmf.comparator.contexts.IAttributeComparisonContext;

public interface IFieldComparisonContext extends IViewComparisonContext, IAttributeComparisonContext {
}
