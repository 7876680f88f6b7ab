/*
 * Dagger factory that hands out the SearchContextProvider held by an FtsModule. The methods get,
 * createEspi and proxyProvide all lead to the module's provideEspi.
 */
package com.e1c.g5rt.appengine.fts.runtime.component;

import com.e1c.g5rt.appengine.functionality.fts.espi.SearchContextProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class EspiFactory implements Factory<SearchContextProvider> {
    private final FtsModule module;

    public EspiFactory(FtsModule module) {
        this.module = module;
    }

    public SearchContextProvider createEspi() {
        return proxyProvide(module);
    }

    public static EspiFactory create(FtsModule module) {
        return new EspiFactory(module);
    }

    public static SearchContextProvider proxyProvide(FtsModule instance) {
        // checkNotNullFromProvides throws if provideEspi returned null, so a module built with a
        // null provider fails here on its first request.
        return Preconditions.checkNotNullFromProvides(instance.provideEspi());
    }

    @Override
    public SearchContextProvider get() {
        return createEspi();
    }
}
