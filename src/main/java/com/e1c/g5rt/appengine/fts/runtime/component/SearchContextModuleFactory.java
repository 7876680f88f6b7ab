/*
 * Dagger factory for SearchContextSource. On each get it resolves the search context provider and
 * the application id, then asks the SearchContextModule for the source.
 */
package com.e1c.g5rt.appengine.fts.runtime.component;

import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.appengine.fts.runtime.SearchContextSource;
import com.e1c.g5rt.appengine.functionality.fts.espi.SearchContextProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class SearchContextModuleFactory implements Factory<SearchContextSource> {
    private final SearchContextModule module;
    private final Provider<SearchContextProvider> espiProvider;
    private final Provider<G5ApplicationId> appIdProvider;

    public SearchContextModuleFactory(SearchContextModule module, Provider<SearchContextProvider> espiProvider, Provider<G5ApplicationId> appIdProvider) {
        this.module = module;
        this.espiProvider = espiProvider;
        this.appIdProvider = appIdProvider;
    }

    public SearchContextSource provideInstance() {
        // Both providers are queried on every call, even after the module has cached its source.
        // The module alone decides on reuse, so once the first source exists, later espi and appId
        // values are ignored.
        return proxyProvide(module, this.espiProvider.get(), this.appIdProvider.get());
    }

    public static SearchContextModuleFactory create(SearchContextModule module,
            Provider<SearchContextProvider> espiProvider, Provider<G5ApplicationId> appIdProvider) {
        return new SearchContextModuleFactory(module, espiProvider, appIdProvider);
    }

    public static SearchContextSource proxyProvide(SearchContextModule instance, SearchContextProvider espiService,
                                                   G5ApplicationId appId) {
        // The module keeps its source in a field, so repeated calls through one module return the
        // same SearchContextSourceImpl. A null source would be rejected here by
        // checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(instance.provideSearchContextSource(espiService, appId));
    }

    @Override
    public SearchContextSource get() {
        return provideInstance();
    }
}
