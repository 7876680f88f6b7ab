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

    /** Номер изменения типа, по которому нумеруется последовательность */
    public static final FieldName F_LOG_BOUNDARY_COMMITTED = FieldName.of("Number", "Номер");

    /** Уникальный идентификатор типа */
    public static final FieldName F_TYPE_ID = FieldName.of("TypeId", "ИдентификаторТипа");

    /** Последний переиндексированный элемент типа */
    public static final FieldName F_ITEM_ID = FieldName.of("ItemId", "ИдентификаторЭлемента");
}
