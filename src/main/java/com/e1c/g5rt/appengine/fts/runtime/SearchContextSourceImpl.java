package com.e1c.g5rt.appengine.fts.runtime;

import com.e1c.g5.fts.fcl.api.ISearchContext;
import com.e1c.g5rt.appengine.core.commons.di.ApplicationScope;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.appengine.functionality.fts.espi.SearchContextProvider;
import com.e1c.g5rt.utils.common.G5Preconditions;

/**
 * Обеспечивает доступ к текущему существующему полнотекстовому поисковому контексту
 */
@ApplicationScope
public class SearchContextSourceImpl implements SearchContextSource {

    private final SearchContextProvider espiService;
    private final G5ApplicationId appId;

    /**
     * Конструктор {@link SearchContextSourceImpl}
     *
     * @param espiService сервис ESPI, предоставляющий существующий полнотекстовый поисковый контекст
     * @param appId       идентификатор приложения
     */
    public SearchContextSourceImpl(SearchContextProvider espiService, G5ApplicationId appId) {
        // Only the provider is checked. The application id is stored as given.
        G5Preconditions.checkArgumentNotNull(espiService);

        this.espiService = espiService;
        this.appId = appId;
    }

    @Override
    public ISearchContext getSearchContext() {
        // Nothing is cached here. Every call asks the provider, so a call after reset() gets
        // whatever context the provider then holds.
        return espiService.getSearchContext(appId);
    }

    @Override
    public void reset() {
        // The reset is keyed by this application's id only. Contexts of other applications are
        // untouched.
        espiService.resetSearchContext(appId);
    }
}
