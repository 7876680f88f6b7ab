package com.e1c.g5rt.appengine.fts.runtime.component;

import com.e1c.g5rt.appengine.core.commons.di.ApplicationScope;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.appengine.fts.runtime.SearchContextSource;
import com.e1c.g5rt.appengine.fts.runtime.SearchContextSourceImpl;
import com.e1c.g5rt.appengine.functionality.fts.espi.SearchContextProvider;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger-модуль, содержащий создание поискового контекста
 */
@Module
public final class SearchContextModule {

    /**
     * Holds the first created source. One module instance therefore hands out the same object on
     * every provide call.
     */
    private SearchContextSource searchContextSource;

    /**
     * Предоставляет источник поискового контекста, создавая его при первом вызове
     *
     * @param espiService сервис для предоставления существующего поискового контекста
     * @param appId       идентификатор приложения, для которого создается поисковый контекст
     * @return {@link SearchContextSource} источник поискового контекста
     */
    @ApplicationScope
    @Provides
    public SearchContextSource provideSearchContextSource(SearchContextProvider espiService, G5ApplicationId appId) {
        // Only the first call's provider and id are used. Later calls get the cached source even
        // if their arguments differ.
        if (searchContextSource == null) {
            searchContextSource = new SearchContextSourceImpl(espiService, appId);
        }

        return searchContextSource;
    }
}
