/*
 * Writes rows into the two change logs that ChangesQueries later reads and consumes.
 * insertItemChanges adds one item change row per entity, holding a new item-sequence id, the
 * unique id of the entity's type and the entity's item id. insertConfigChanges adds one config
 * change row per type id, holding a new type-index-sequence id, the type id and a null ItemId.
 * Both build one parameter set per input and send them as a single batch through the caller's
 * executor.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import static com.e1c.g5.treesql.dsl.Expressions.constant;
import static com.e1c.g5.treesql.dsl.Expressions.namedParameter;
import static com.e1c.g5.treesql.dsl.QueryConstruct.columns;
import static com.e1c.g5.treesql.dsl.QueryConstruct.insert;
import static com.e1c.g5.treesql.dsl.QueryConstruct.into;
import static com.e1c.g5.treesql.dsl.QueryConstruct.values;

import com.e1c.g5.treesql.ast.statements.InsertValuesStatement;
import com.e1c.g5.treesql.dsl.HostParameterContainer;
import com.e1c.g5.treesql.execution.ITreeSqlExecutor;
import com.e1c.g5rt.appengine.core.commons.di.Injectable;
import com.e1c.g5rt.appengine.core.entity.common.BaseEntity;
import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.numbering.runtime.NumberingService;
import com.e1c.g5rt.appengine.fts.common.FtsCommon;
import com.e1c.g5rt.appengine.fts.common.FtsConstants;

import java.util.Collection;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import javax.inject.Inject;

@Injectable
final class ItemChangesWriter
{
    private final NumberingService numberingService;

    @Inject
    ItemChangesWriter(NumberingService numberingService)
    {
        this.numberingService = numberingService;
    }

    void insertItemChanges(ITreeSqlExecutor executor, Collection<Entity> items)
    {
        // The stream runs at collect, so nextValue is called once per entity, in stream order,
        // before anything is inserted. Five entities use five sequence values.
        List<HostParameterContainer> batch = StreamSupport.stream(items)
            .map(i -> HostParameterContainer.of(
                FtsCommon.F_COMMITTED.getNamePlain(), nextItemChangeId(executor),
                FtsCommon.F_OBJECT_TYPE.getNamePlain(), uniqueIdOf(i),
                FtsCommon.F_INFOBASE_V8_UUID.getNamePlain(), i.getItemId()
            ))
            .collect(Collectors.toList());

        // All rows share one prepared insert statement, each with its own parameters.
        executor.executeDmlBatch(InsertStatements.insertStatement, batch);
    }

    void insertConfigChanges(ITreeSqlExecutor executor, Collection<String> typesWithItemChanges)
    {
        List<HostParameterContainer> batch = StreamSupport.stream(typesWithItemChanges)
            .map(i -> HostParameterContainer.of(
                FtsConstants.F_LOG_BOUNDARY_COMMITTED.getNamePlain(), nextConfigChangeId(executor),
                FtsConstants.F_TYPE_ID.getNamePlain(), i
            ))
            .collect(Collectors.toList());

        // ItemId is inserted as null, so a new config row is found by itemIdCondition(null).
        // moveItemChanges or deleteConfigChanges then start from it with a null start.
        executor.executeDmlBatch(
            insert(
                into(FtsConstants.CONFIG_CHANGES_TABLE.getTableName()),
                columns(
                    FtsConstants.F_LOG_BOUNDARY_COMMITTED,
                    FtsConstants.F_TYPE_ID,
                    FtsConstants.F_ITEM_ID),
                values(
                    namedParameter(FtsConstants.F_LOG_BOUNDARY_COMMITTED.getNamePlain()),
                    namedParameter(FtsConstants.F_TYPE_ID.getNamePlain()),
                    constant(null))
            ),
            batch);
    }

    /**
     * This value is stored as the object type. deleteItemChanges later matches it against the type
     * id by equality.
     */
    private static String uniqueIdOf(BaseEntity ref)
    {
        return ref.getType()
            .getUniqueId();
    }

    private long nextItemChangeId(ITreeSqlExecutor executor)
    {
        return numberingService.nextValue(executor, ItemSequenceHolder.itemSequence.getSequenceId());
    }

    private long nextConfigChangeId(ITreeSqlExecutor executor)
    {
        return numberingService.nextValue(executor, TypeIndexTableHolder.typeIndexSequence.getSequenceId());
    }

    /**
     * Holds the item insert statement, built once when the class is first used and reused for
     * every batch.
     */
    private static final class InsertStatements
    {
        private static final InsertValuesStatement insertStatement = insert(
            into(FtsCommon.ITEMS_CHANGES_VIEW.getTableName()),
            columns(
                FtsCommon.F_COMMITTED,
                FtsCommon.F_OBJECT_TYPE,
                FtsCommon.F_INFOBASE_V8_UUID),
            values(
                namedParameter(FtsCommon.F_COMMITTED.getNamePlain()),
                namedParameter(FtsCommon.F_OBJECT_TYPE.getNamePlain()),
                namedParameter(FtsCommon.F_INFOBASE_V8_UUID.getNamePlain())
            ));
    }
}
