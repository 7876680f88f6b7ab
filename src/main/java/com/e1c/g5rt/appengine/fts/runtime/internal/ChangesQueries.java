/*
 * Builds and runs the TreeSQL statements for two change logs: item change rows with a committed
 * id, object type and item uuid, and per-type config change rows with a log-boundary id, type id
 * and item id. Every method is static and uses the executor its caller passes in, so each
 * statement runs in whatever transaction that caller holds. FtsIndexService combines
 * deleteItemChanges, moveItemChanges and deleteConfigChanges to consume one type's changes up to a
 * bound. It records how far it has got in the config row's ItemId column. The select methods
 * report which types have changes and the range of committed ids.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import static com.e1c.g5.treesql.dsl.Expressions.constant;
import static com.e1c.g5.treesql.dsl.Expressions.maximum;
import static com.e1c.g5.treesql.dsl.Expressions.minimum;
import static com.e1c.g5.treesql.dsl.QueryConstruct.delete;
import static com.e1c.g5.treesql.dsl.QueryConstruct.field;
import static com.e1c.g5.treesql.dsl.QueryConstruct.fieldValue;
import static com.e1c.g5.treesql.dsl.QueryConstruct.from;
import static com.e1c.g5.treesql.dsl.QueryConstruct.selectQuery;
import static com.e1c.g5.treesql.dsl.QueryConstruct.set;
import static com.e1c.g5.treesql.dsl.QueryConstruct.target;
import static com.e1c.g5.treesql.dsl.QueryConstruct.update;
import static com.e1c.g5.treesql.dsl.QueryConstruct.where;
import static com.e1c.g5.treesql.dsl.SelectList.select;
import static com.e1c.g5.treesql.dsl.SelectList.selectDistinct;

import com.e1c.annotations.Nullable;
import com.e1c.g5.treesql.ast.expressions.IExpression;
import com.e1c.g5.treesql.execution.ITreeSqlExecutor;
import com.e1c.g5.treesql.execution.ITreeSqlRow;
import com.e1c.g5.treesql.execution.ITreeSqlRowSet;
import com.e1c.g5.treesql.execution.TreeSqlExecuteOptions;
import com.e1c.g5rt.utils.common.collections.Pair;
import com.e1c.g5rt.appengine.core.datalayer.runtime.treesql.TreeSqlConstants;
import com.e1c.g5rt.appengine.fts.common.FtsCommon;
import com.e1c.g5rt.appengine.fts.common.FtsConstants;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

final class ChangesQueries
{
    /**
     * Column aliases used by selectItemChanges; callers read the returned rows by these names.
     */
    final static String TYPE_ID = "TypeId";

    final static String ITEM_ID = "ItemId";

    /**
     * Returns each type id from typesWithLogBoundaries that has at least one config change row.
     * The set removes duplicates, so a type with three rows appears once.
     */
    static Set<String> selectChangedTypeIds(ITreeSqlExecutor executor, Collection<String> typesWithLogBoundaries)
    {
        Set<String> typeIds = new HashSet<>();

        try (ITreeSqlRowSet rows = executor.executeQuery(selectQuery(
            select(field(FtsConstants.F_TYPE_ID).as("typeId")),
            from("FTS_CfgObj_Changes"),
            where(field(FtsConstants.F_TYPE_ID).inValues(typesWithLogBoundaries))
        )))
        {
            for (ITreeSqlRow row : rows)
            {
                typeIds.add(row.getString("typeId"));
            }
        }

        return typeIds;
    }

    /**
     * Sets ItemId to null on every config change row of the given types. A null ItemId is what
     * itemIdCondition matches for a null start, so these rows are picked up again from the
     * beginning.
     */
    static void clearItemIds(ITreeSqlExecutor executor, Collection<String> typesWithLogBoundaries)
    {
        executor.executeDml(update(
            target(FtsConstants.CONFIG_CHANGES_TABLE.getTableName()),
            set(fieldValue(FtsConstants.F_ITEM_ID, constant(null))),
            where(field(FtsConstants.F_TYPE_ID).inValues(typesWithLogBoundaries))
        ));
    }

    /**
     * Deletes item changes whose object type equals typeId, committed at or before toRegLog,
     * with item uuid in [startV8Uuid, endV8Uuid]. A null start leaves the range open below.
     */
    static void deleteItemChanges(ITreeSqlExecutor executor,
        String typeId, @Nullable UUID startV8Uuid, UUID endV8Uuid, Integer toRegLog)
    {
        IExpression changesFilter = field(FtsCommon.F_COMMITTED).ltOrEq(toRegLog)
            .and(field(FtsCommon.F_OBJECT_TYPE).eq(typeId))
            .and(field(FtsCommon.F_INFOBASE_V8_UUID).ltOrEq(endV8Uuid));
        if (startV8Uuid != null)
        {
            changesFilter = changesFilter.and(field(FtsCommon.F_INFOBASE_V8_UUID).gtOrEq(startV8Uuid));
        }

        executor.executeDml(delete(
            from("FTS_Item_Changes"),
            where(changesFilter)
        ));
    }

    /**
     * Writes endV8Uuid into the ItemId of the type's config row that currently holds startV8Uuid,
     * or a null ItemId when startV8Uuid is null. For example, start null and end U1 turns (T,
     * null) into (T, U1), and a later call with start U1 and end U2 turns it into (T, U2).
     */
    static void moveItemChanges(ITreeSqlExecutor executor, String typeId, UUID startV8Uuid, UUID endV8Uuid)
    {
        executor.executeDml(update(
            target(FtsConstants.CONFIG_CHANGES_TABLE.getTableName()),
            set(fieldValue(FtsConstants.F_ITEM_ID, endV8Uuid)),
            where(field(FtsConstants.F_TYPE_ID)
                .eq(typeId)
                .and(itemIdCondition(startV8Uuid)))
        ));
    }

    /**
     * Deletes the type's config rows whose ItemId equals the given uuid. When the uuid is null, it
     * deletes the rows whose ItemId is null.
     */
    static void deleteConfigChanges(ITreeSqlExecutor executor, String typeId, UUID endV8Uuid)
    {
        executor.executeDml(delete(
            from("FTS_CfgObj_Changes"),
            where(field(FtsConstants.F_TYPE_ID)
                .eq(typeId)
                .and(itemIdCondition(endV8Uuid)))
        ));
    }

    /**
     * Removes item changes of every type whose committed id is at or below id, with no filter on
     * object type.
     */
    static void deleteItemChangesUpTo(ITreeSqlExecutor executor, long id)
    {
        executor.executeDml(delete(
            from("FTS_Item_Changes"),
            where(field(FtsCommon.F_COMMITTED).ltOrEq(id))
        ));
    }

    /**
     * Returns an open row set that the caller must close. It yields distinct (TYPE_ID, ITEM_ID)
     * pairs committed in the inclusive range [startRegLog, endRegLog], so an item changed twice in
     * that range is returned once.
     */
    static ITreeSqlRowSet selectItemChanges(ITreeSqlExecutor executor, long startRegLog, long endRegLog)
    {
        return executor.executeQuery(selectQuery(
            selectDistinct(field(FtsCommon.F_OBJECT_TYPE).as(TYPE_ID),
                field(FtsCommon.F_INFOBASE_V8_UUID).as(ITEM_ID)),
            from("FTS_Item_Changes"),
            where(field(FtsCommon.F_COMMITTED).gtOrEq(Long.valueOf(startRegLog))
                .and(field(FtsCommon.F_COMMITTED).ltOrEq(Long.valueOf(endRegLog))))
        ).orderBy(TreeSqlConstants.DEFAULT_ORDER));
    }

    /**
     * Returns (min, max) of the committed ids, in that order. An aggregate query without grouping
     * yields exactly one row even on an empty table, so next() always has a row there and both
     * values are null. For example, committed ids 3, 7 and 12 give (3, 12).
     */
    static Pair<Integer, Integer> selectItemIdRange(ITreeSqlExecutor executor)
    {
        try (ITreeSqlRowSet rows = executor.executeQuery(
            selectQuery(select(
                maximum(field(FtsCommon.F_COMMITTED)).as("maxId"),
                minimum(field(FtsCommon.F_COMMITTED)).as("minId")),
                from("FTS_Item_Changes")),
            TreeSqlExecuteOptions.NO_CURSOR)
        )
        {
            ITreeSqlRow row = rows.iterator().next();

            Integer maxId = toInteger(row.getNumberOrNull("maxId"));
            Integer minId = toInteger(row.getNumberOrNull("minId"));
            return new Pair<>(minId, maxId);
        }
    }

    /**
     * Returns the largest log-boundary id in the config changes, or null when there are no rows,
     * by the same single-row aggregate rule as selectItemIdRange.
     */
    @Nullable
    static Integer selectMaxConfigChangeId(ITreeSqlExecutor executor)
    {
        try (ITreeSqlRowSet rows = executor.executeQuery(
            selectQuery(select(
                maximum(field(FtsConstants.F_LOG_BOUNDARY_COMMITTED)).as("maxId")),
                from("FTS_CfgObj_Changes")),
                TreeSqlExecuteOptions.NO_CURSOR))
        {
            ITreeSqlRow row = rows.iterator().next();

            return toInteger(row.getNumberOrNull("maxId"));
        }
    }

    @Nullable
    private static Integer toInteger(@Nullable BigDecimal value)
    {
        // intValueExact throws ArithmeticException when the value has a fractional part or lies
        // outside the int range; for example, 2147483648 throws instead of wrapping.
        return value == null ? null : value.intValueExact();
    }

    /**
     * Chooses IS NULL for a null uuid, because an SQL equality test against NULL never matches a
     * row.
     */
    private static IExpression itemIdCondition(@Nullable UUID uuid)
    {
        IExpression itemId = field(FtsConstants.F_ITEM_ID);
        if (uuid == null)
        {
            return itemId.isNull();
        }
        return itemId.eq(uuid);
    }

    /**
     * Only static members, so no instances are made.
     */
    private ChangesQueries()
    {
    }
}
