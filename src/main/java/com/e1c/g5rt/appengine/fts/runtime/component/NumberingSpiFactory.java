/*
 * Dagger factory that supplies the full-text numbering provider as a SystemNumberingSpi. Each get
 * takes an FtsNumberingProvider from the injected provider and passes it through
 * FtsModule.provideNumberingSpi, which returns it unchanged.
 */
package com.e1c.g5rt.appengine.fts.runtime.component;

import com.e1c.g5rt.appengine.core.numbering.common.system.spi.SystemNumberingSpi;
import com.e1c.g5rt.appengine.fts.runtime.internal.FtsNumberingProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class NumberingSpiFactory implements Factory<SystemNumberingSpi> {
    private final Provider<FtsNumberingProvider> numberingProvider;

    public NumberingSpiFactory(Provider<FtsNumberingProvider> numberingProvider) {
        this.numberingProvider = numberingProvider;
    }

    public SystemNumberingSpi createInstance() {
        return proxyProvide(this.numberingProvider.get());
    }

    public static NumberingSpiFactory create(Provider<FtsNumberingProvider> numberingProvider) {
        return new NumberingSpiFactory(numberingProvider);
    }

    public static SystemNumberingSpi proxyProvide(FtsNumberingProvider provider) {
        // A null numbering provider makes checkNotNullFromProvides throw, so the exception
        // surfaces here instead of a null entering the numbering set.
        return Preconditions.checkNotNullFromProvides(FtsModule.provideNumberingSpi(provider));
    }

    @Override
    public SystemNumberingSpi get() {
        return createInstance();
    }
}
