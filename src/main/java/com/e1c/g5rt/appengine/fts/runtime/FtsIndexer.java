package com.e1c.g5rt.appengine.fts.runtime;

import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeScope;

import java.util.Collection;

/**
 * Индексатор полнотекстового поиска
 *
 */
@RuntimeScope
public interface FtsIndexer {

    /**
     * Индексировать сущность
     *
     * @param entity сущность для индексации
     */
    void indexEntity(Entity entity);

    /**
     * Индексировать несколько сущностей
     *
     * @param entities сущности для индексации
     */
    void indexEntities(Collection<String> entities);
}
