/*
 * Narrows the original row sources of the changed-rows view during migration. Rows whose type id
 * belongs to an object that FtsChangedRowsViewConverter re-emits as a single row are excluded, so
 * those objects are not reported twice. Its convert condition repeats that converter's condition,
 * but it only applies to row sources that lack FTS_CHANGED_ROW_SOURCE. createFilter casts its
 * arguments and calls buildFilter, which gets its ids from the converter's collectObjectUniqueIds.
 */
package com.e1c.g5rt.appengine.fts.runtime.migration;

import com._1c.dmf.comparator.contexts.IAttributeComparisonContext;
import com._1c.dmf.comparator.parametersholders.model.newmodel.INewEntityParametersHolder;
import com._1c.dmf.comparator.predicates.CommonPredicates;
import com._1c.dmf.comparator.predicates.IPredicate;
import com.e1c.g5.treesql.ast.expressions.IExpression;
import com.e1c.g5.treesql.dsl.Expressions;
import com.e1c.g5rt.appengine.core.commons.di.DiComponent;
import com.e1c.g5rt.appengine.core.entity.runtime.migration.MigrationPredicates;
import com.e1c.g5rt.appengine.fts.common.FtsConstants;
import com.e1c.g5rt.datalayer.migration.comparison.contexts.IFieldComparisonContext;
import com.e1c.g5rt.datalayer.migration.comparison.converters.IFilterG5Converter;
import com.e1c.g5rt.datalayer.migration.comparison.model.ConfigurationMigrationModel;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.ConverterPredicates;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.IFromListItemParametersHolder;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.model.newmodel.INewViewParametersHolder;

import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Converts filters of the changed rows view to exclude rows of the objects whose views are converted.
 */
@DiComponent
public final class FtsNotInFilterConverter implements IFilterG5Converter {

	@Inject
	FtsNotInFilterConverter() {}

	public IExpression buildFilter(IFieldComparisonContext context, INewViewParametersHolder view) {
		// This uses the same id list as the generated row sources, so the filter excludes exactly
		// the objects that got their own row.
		List<String> objects = FtsChangedRowsViewConverter.collectObjectUniqueIds(context, view);

		IFromListItemParametersHolder rowSource = context.getRowSource();

		// The filter is applied to the type id field of the row source currently being converted.
		IExpression fullTextObjectField = rowSource.getField(FtsConstants.F_TYPE_ID).getExpression();
		// For example, objects ["A", "B"] produce the condition: type id NOT IN ('A', 'B').
		return fullTextObjectField.notIn(objects.stream()
				.map(Expressions::constant)
				.collect(Collectors.toList()));
	}

	@Override
	public IPredicate<? super INewViewParametersHolder, ConfigurationMigrationModel, ? super IFieldComparisonContext> getConvertCondition() {
		// Row sources created by the view converter carry FTS_CHANGED_ROW_SOURCE and are skipped,
		// so the rows they generate are not filtered out.
		return CommonPredicates.and(
				CommonPredicates.not(MigrationPredicates.isNew()),
				ConverterPredicates.rowSource(CommonPredicates.not(
						CommonPredicates.has(FtsChangedRowsViewConverter.FTS_CHANGED_ROW_SOURCE))),
				CommonPredicates.eq(ConverterPredicates.viewName(),
						CommonPredicates.value(FtsConstants.CONFIG_CHANGES_TABLE.getViewName())),
				CommonPredicates.owner(CommonPredicates.hasItem(FtsChangedRowsViewConverter.objectViewCondition())));
	}

	@Override
	public Object createFilter(IAttributeComparisonContext context, INewEntityParametersHolder entity) {
		// The casts assume that a field-level context and a view holder arrive here once the
		// condition has matched.
		return buildFilter((IFieldComparisonContext) context, (INewViewParametersHolder) entity);
	}
}
