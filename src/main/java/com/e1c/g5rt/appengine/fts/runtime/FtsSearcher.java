package com.e1c.g5rt.appengine.fts.runtime;

import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.entity.common.EntityKind;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeScope;

import java.util.List;
import java.util.Set;

/**
 * Выполняет полнотекстовый поиск
 *
 */
@RuntimeScope
public interface FtsSearcher {

    /**
     * Выполнить строковый запрос для полнотекстового поиска
     *
     * @param ftsString            строка поиска
     * @param pageSize             размер страницы разбиения результатов поиска
     * @param offset               позиция в результатах поиска, с которой начинается заполнение страницы
     * @param tablesRestriction    ограничение по таблицам
     * @return список найденных сущностей
     */
    List<Entity> search2(String ftsString, int pageSize, int offset, Set<EntityKind> tablesRestriction);
}
