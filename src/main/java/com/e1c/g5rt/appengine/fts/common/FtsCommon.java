package com.e1c.g5rt.appengine.fts.common;

import com.e1c.g5.treesql.model.FieldName;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMdTable;

/**
 * Таблица изменений элементов полнотекстового индекса (FTS_Item_Changes)
 */
public final class FtsCommon {

    private FtsCommon() {
    }

    /** Таблица изменений элементов */
    public static final ViewMdTable ITEMS_CHANGES_VIEW = new ViewMdTable("FTS_Item_Changes");

    /** Номер изменения, по которому нумеруется последовательность */
    public static final FieldName F_COMMITTED = FieldName.of("Committed", "Зафиксировано");

    /** Уникальный идентификатор типа измененного элемента */
    public static final FieldName F_OBJECT_TYPE = FieldName.of("ObjectType", "ТипОбъекта");

    /** Идентификатор измененного элемента */
    public static final FieldName F_INFOBASE_V8_UUID = FieldName.of("ItemUuid", "ИдентификаторЭлемента");
}
