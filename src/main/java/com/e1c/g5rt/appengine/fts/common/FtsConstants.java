package com.e1c.g5rt.appengine.fts.common;

import com.e1c.g5.treesql.model.FieldName;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMdTable;

/**
 * Таблица типов, поставленных в очередь на переиндексацию (FTS_CfgObj_Changes)
 */
public final class FtsConstants {

    private FtsConstants() {
    }

    /** Таблица изменений типов */
    public static final ViewMdTable CONFIG_CHANGES_TABLE = new ViewMdTable("FTS_CfgObj_Changes");

    /** Та же таблица как представление индекса типов */
    public static final ViewMdTable TYPE_INDEX_VIEW = CONFIG_CHANGES_TABLE;

    /** Та же таблица как представление измененных строк */
    public static final ViewMdTable CHANGED_ROWS_VIEW = CONFIG_CHANGES_TABLE;

    /** Номер изменения типа, по которому нумеруется последовательность */
    public static final FieldName F_LOG_BOUNDARY_COMMITTED = FieldName.of("Number", "Номер");

    /** Тот же номер изменения типа */
    public static final FieldName TYPE_INDEX_NUMBER = F_LOG_BOUNDARY_COMMITTED;

    /** Тот же номер изменения типа */
    public static final FieldName NUMBER_FIELD = F_LOG_BOUNDARY_COMMITTED;

    /** Уникальный идентификатор типа */
    public static final FieldName F_TYPE_ID = FieldName.of("TypeId", "ИдентификаторТипа");

    /** Тот же идентификатор типа */
    public static final FieldName TYPE_ID = F_TYPE_ID;

    /** Тот же идентификатор типа */
    public static final FieldName OBJECT_FIELD = F_TYPE_ID;

    /** Последний переиндексированный элемент типа */
    public static final FieldName F_ITEM_ID = FieldName.of("ItemId", "ИдентификаторЭлемента");

    /** Тот же последний элемент */
    public static final FieldName LAST_INDEX = F_ITEM_ID;

    /** Тот же последний элемент */
    public static final FieldName REFERENCE_FIELD = F_ITEM_ID;
}
