/*
 * Migration converter for the full-text changed-rows view. For each object view whose full-text
 * settings are new or changed, it adds a one-row query source that carries the object's
 * reference-type unique id. getConvertCondition picks only an existing view with that name whose
 * owning model has at least one matching object view. createRowSources goes through
 * createRowSourceHolders and collectObjectUniqueIds, which reuses objectViewCondition;
 * FtsNotInFilterConverter shares that same condition and id list. Changes to structure-typed
 * fields are found by changedTypesPointer, which calls the recursive hasStructureChanges.
 */
package com.e1c.g5rt.appengine.fts.runtime.migration;

import com._1c.dmf.comparator.contexts.IEntityComparisonContext;
import com._1c.dmf.comparator.parametersholders.IParameterPointer;
import com._1c.dmf.comparator.parametersholders.model.newmodel.INewEntityParametersHolder;
import com._1c.dmf.comparator.predicates.CommonPredicates;
import com._1c.dmf.comparator.predicates.IPredicate;
import com._1c.dmf.model.configuration.Parameter;
import com._1c.dmf.model.configuration.ParameterCollection;
import com.e1c.annotations.Nullable;
import com.e1c.g5.datalayer.typemirrors.g5.StructuralTypeMirrorBlueprint;
import com.e1c.g5.datalayer.types.misc.ShortNameUtil;
import com.e1c.g5.datalayer.views.IObjectView;
import com.e1c.g5.treesql.ast.expressions.IExpression;
import com.e1c.g5.treesql.domain.QueryTerms;
import com.e1c.g5.treesql.dsl.Expressions;
import com.e1c.g5.treesql.dsl.QueryConstruct;
import com.e1c.g5.treesql.dsl.SelectList;
import com.e1c.g5rt.appengine.core.commons.di.DiComponent;
import com.e1c.g5rt.appengine.core.entity.runtime.migration.MigrationParameters;
import com.e1c.g5rt.appengine.core.entity.runtime.migration.MigrationPredicates;
import com.e1c.g5rt.appengine.core.mdd.common.struct.storable.StorableStructure;
import com.e1c.g5rt.appengine.fts.common.FtsConstants;
import com.e1c.g5rt.datalayer.migration.comparison.contexts.IFieldComparisonContext;
import com.e1c.g5rt.datalayer.migration.comparison.contexts.IViewComparisonContext;
import com.e1c.g5rt.datalayer.migration.comparison.converters.IViewConverter;
import com.e1c.g5rt.datalayer.migration.comparison.model.ConfigurationMigrationModel;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.ConverterPredicates;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.IFromListItemFieldParametersHolder;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.IFromListItemParametersHolder;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.NamedG5ParameterPointer;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.ParametersHolders;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.model.newmodel.INewFieldParametersHolder;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.model.newmodel.INewViewParametersHolder;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.model.newmodel.INewViewsModelParametersHolder;
import com.e1c.g5rt.types.IG5Type;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import javax.inject.Inject;

/**
 * Converts the changed rows view to return one row per matching object view.
 */
@DiComponent
public final class FtsChangedRowsViewConverter implements IViewConverter {

	/**
	 * This marks every row source built here. FtsNotInFilterConverter requires a source not to
	 * have it, so generated sources never get its NOT IN filter.
	 */
	static final NamedG5ParameterPointer<Void> FTS_CHANGED_ROW_SOURCE =
			NamedG5ParameterPointer.param("FtsChangedRowSource"); //$NON-NLS-1$

	@Inject
	FtsChangedRowsViewConverter() {}

	@Override
	public IPredicate<INewViewParametersHolder, ConfigurationMigrationModel, IViewComparisonContext>
	getConvertCondition() {
		// The view must not be new, because a new view has no rows to rework, and it must belong
		// to a model with at least one object view that objectViewCondition matches.
		return CommonPredicates.and(
				CommonPredicates.not(MigrationPredicates.isNew()),
				CommonPredicates.eq(ConverterPredicates.viewName(),
						CommonPredicates.value(FtsConstants.CONFIG_CHANGES_TABLE.getViewName())),
				CommonPredicates.owner(CommonPredicates.hasItem(objectViewCondition())));
	}

	public Collection<IFromListItemParametersHolder> createRowSourceHolders(
			IViewComparisonContext context, INewViewParametersHolder viewParametersHolder) {
		// The list order follows the model's items, and it decides which sourceId each object gets
		// below.
		List<String> objectUuids = collectObjectUniqueIds(context, viewParametersHolder);

		ParameterCollection parameters = ParameterCollection.ParameterCollectionBuilder.parameterCollection()
				.add(Parameter.ParameterBuilder.parameter(FTS_CHANGED_ROW_SOURCE.getName())).build();

		ImmutableList.Builder<IFromListItemParametersHolder> result = ImmutableList.builder();
		// sourceId starts at 1 and increases by one per object, so each generated row gets a
		// distinct boundary value above the current maximum.
		int sourceId = 0;
		for (String objectUuid : objectUuids) {
			sourceId += 1;
			// The boundary is FIRST_NOT_NULL(MAX(committed boundary), 0) + sourceId. With a
			// maximum of 100 and two objects the rows get 101 and 102; with an empty table MAX is
			// null, so they get 1 and 2.
			IExpression sourceIdExpression = Expressions.add(
					Expressions.function(QueryTerms.FIRST_NOT_NULL_FUNCTION.en(),
							ImmutableList.of(
									Expressions.maximum(QueryConstruct.field(FtsConstants.F_LOG_BOUNDARY_COMMITTED)),
									Expressions.constant(0)
							)
					),
					Expressions.constant(sourceId)
			);

			// Each source selects a single aggregate row: the boundary, the object's unique id as
			// the type id, and a null item id, which stands for the whole object rather than one
			// item.
			result.add(ParametersHolders.fromQuery(
					QueryConstruct.selectQuery(
							SelectList.select(
									sourceIdExpression.as(FtsConstants.F_LOG_BOUNDARY_COMMITTED.getNamePlain()),
									Expressions.constant(objectUuid).as(FtsConstants.F_TYPE_ID.getNamePlain()),
									Expressions.constant(null).as(FtsConstants.F_ITEM_ID.getNamePlain())
							),
							QueryConstruct.from(FtsConstants.CONFIG_CHANGES_TABLE.getViewName())
					),
					viewParametersHolder, parameters));
		}

		return result.build();
	}

	/**
	 * Creates the condition matching object views affected by the migration.
	 */
	static IPredicate<INewViewParametersHolder, ConfigurationMigrationModel, IViewComparisonContext>
	objectViewCondition() {
		// An object view matches if it is new, if its own full-text flag changed, or if any
		// field's flag changed. With no old version, it matches when any field has the flag. With
		// an old version, it matches when a field newly gets the flag, or has it and was renamed,
		// changed its non-null types, or holds a changed storable structure.
		return CommonPredicates.and(ConverterPredicates.isObjectView(),
				CommonPredicates.or(
						MigrationPredicates.isNew(),
						MigrationPredicates.changed(MigrationParameters.FULL_TEXT_SEARCH),
						MigrationPredicates.changed(
								CommonPredicates.hasItem(CommonPredicates.has(MigrationParameters.FULL_TEXT_SEARCH))),
						MigrationPredicates.when(CommonPredicates.not(MigrationPredicates.hasOldVersion()),
								CommonPredicates.hasItem(CommonPredicates.has(MigrationParameters.FULL_TEXT_SEARCH))),
						MigrationPredicates.when(MigrationPredicates.hasOldVersion(),
								CommonPredicates.hasItem(
										CommonPredicates.or(
												MigrationPredicates.added(MigrationParameters.FULL_TEXT_SEARCH),
												CommonPredicates.and(
														CommonPredicates.has(MigrationParameters.FULL_TEXT_SEARCH),
														CommonPredicates.or(
																CommonPredicates.not(CommonPredicates.eq(
																		MigrationParameters.FIELD_NAME,
																		MigrationPredicates.oldValue(MigrationParameters.FIELD_NAME))),
																CommonPredicates.not(CommonPredicates.eq(
																		ConverterPredicates.typesWithoutNull(),
																		MigrationPredicates.oldValue(ConverterPredicates.typesWithoutNull()
																		))),
																CommonPredicates.not(
																		CommonPredicates.isEmpty(changedTypesPointer()))
												)))))));
	}

	/**
	 * Points to the storable structure types of a field that are new or have changed.
	 */
	private static IParameterPointer<
			INewFieldParametersHolder, ConfigurationMigrationModel, IFieldComparisonContext, Set<IG5Type>>
	changedTypesPointer() {
		// The first lambda accepts every field. The second computes the set of new or changed
		// structure types, and the empty check in objectViewCondition tests that set.
		return IParameterPointer.createParameterPointer(
				(IFieldComparisonContext context, INewFieldParametersHolder field) -> true,
				(IFieldComparisonContext context, INewFieldParametersHolder field) -> {
					ImmutableSet.Builder<IG5Type> changedTypes = ImmutableSet.builder();
					// The field's old version is searched for each structure type, matched by
					// serialized id rather than by object equality.
					IFromListItemFieldParametersHolder oldField = MigrationPredicates.findOldField(context, field);

					for (IG5Type struct : field.getTypeDomain().getTypesWithoutNull()) {
						// Only storable structures can hide nested changes. Other types are
						// covered by the typesWithoutNull comparison in objectViewCondition.
						if (!(struct instanceof StorableStructure)) {
							continue;
						}
						StorableStructure oldStruct = (StorableStructure) findTypeBySerializedId(
								struct.serializeById(),
								oldField.getTypeDomain().getTypesWithoutNull()
						);

						// A structure type missing from the old field counts as changed, just as
						// one whose blueprint differs does.
						if (oldStruct == null || hasStructureChanges(
								context,
								(StorableStructure) struct,
								oldStruct
						)) {
							changedTypes.add(struct);
						}
					}

					return changedTypes.build();
				});
	}

	/**
	 * Compares the two blueprints field by field in declared order, so a reorder counts as a
	 * change. For example, old fields [a, b] against new [b, a] differ in name at index 0 and
	 * return true.
	 */
	private static boolean hasStructureChanges(IFieldComparisonContext context, StorableStructure newStruct,
			StorableStructure oldStruct) {

		StructuralTypeMirrorBlueprint newBlueprint = context.getNewBlueprint(newStruct);
		StructuralTypeMirrorBlueprint oldBlueprint = context.getOldBlueprint(oldStruct);
		if (newBlueprint.getFields().size() != oldBlueprint.getFields().size()) {
			return true;
		}
		for (int i = 0; i < newBlueprint.getFields().size(); i++) {
			StructuralTypeMirrorBlueprint.Field oldField = oldBlueprint.getFields().get(i);
			StructuralTypeMirrorBlueprint.Field newField = newBlueprint.getFields().get(i);
			if (!oldField.getName().equals(newField.getName())) {
				return true;
			}
			// The types are copied into lists so they can be compared pairwise by position. The
			// same types in a different iteration order count as a change.
			List<IG5Type> oldTypes = new ArrayList<>(oldField.getTypeDomain().getTypesWithoutNull());
			List<IG5Type> newTypes = new ArrayList<>(newField.getTypeDomain().getTypesWithoutNull());
			if (oldTypes.size() != newTypes.size()) {
				return true;
			}
			for (int j = 0; j < newTypes.size(); j++) {
				IG5Type oldType = oldTypes.get(j);
				IG5Type newType = newTypes.get(j);
				if (!oldType.equals(newType)) {
					return true;
				}
				// Equal nested structure types may still differ inside, so the comparison recurses
				// into them using the context's old and new blueprints.
				if (newType instanceof StorableStructure && hasStructureChanges(
						context,
						(StorableStructure) newType,
						(StorableStructure) oldType
				)) {
					return true;
				}
			}

			// Parameters are looked up per structure and qualified field name, separately in the
			// old and new configuration models.
			ParameterCollection oldParameters = context.getOldConfigurationModel()
					.getParameters(oldStruct, ShortNameUtil.getQName(oldField.getName()));
			ParameterCollection newParameters = context.getNewConfigurationModel()
					.getParameters(newStruct, ShortNameUtil.getQName(newField.getName()));
			// Adding or removing the full-text flag on a nested field counts as a change even when
			// its name and types are the same.
			if (oldParameters.has(MigrationParameters.FULL_TEXT_SEARCH.getName()) !=
					newParameters.has(MigrationParameters.FULL_TEXT_SEARCH.getName())) {
				return true;
			}
		}

		return false;
	}

	@Nullable
	private static IG5Type findTypeBySerializedId(String serializedId, Collection<IG5Type> types) {
		// Returns the first type whose serialized id matches, or null when none does, which the
		// caller treats as a new structure.
		return StreamSupport.stream(types)
				.filter(type -> type.serializeById().equals(serializedId))
				.findFirst()
				.orElse(null);
	}

	/**
	 * Collects unique ids of the reference types of the matching object views in the owner
	 * {@link INewViewsModelParametersHolder}.
	 */
	static List<String> collectObjectUniqueIds(IViewComparisonContext context,
			INewViewParametersHolder viewParametersHolder) {

		// The owner is assumed to be a views-model holder. The IObjectView filter protects the
		// cast in map, and every id comes from the view's reference-type spec.
		return ((INewViewsModelParametersHolder) viewParametersHolder.getOwner(context)).getItems()
			.filter(v -> objectViewCondition().match(context, v))
			.filter(v -> v.getView() instanceof IObjectView)
			.map(vph -> ((IObjectView) vph.getView()).getReferenceType().getSpec().getUniqueId())
			.collect(Collectors.toList());
	}

	@Override
	public Collection<IFromListItemParametersHolder> createRowSources(IEntityComparisonContext entityContext,
			INewEntityParametersHolder entity) {
		// The casts assume the framework passes view-level context and holders whenever
		// getConvertCondition has matched.
		return createRowSourceHolders((IViewComparisonContext) entityContext, (INewViewParametersHolder) entity);
	}
}
