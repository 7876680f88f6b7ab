package com.e1c.g5rt.appengine.fts.runtime;

import com.e1c.g5.fts.fcl.api.ISearchContext;
import com.e1c.g5rt.appengine.core.commons.di.ApplicationScope;

/**
 * Обеспечивает доступ к текущему существующему полнотекстовому поисковому контексту
 *
 */
@ApplicationScope
public interface SearchContextSource {

    /**
     * @return текущий поисковый контекст
     */
    ISearchContext getSearchContext();

    /**
     * Сбрасывает существующий поисковый контекст
     */
    void reset();
}
