/*
 * Dagger module that wires full-text search into its component. It exposes the search context
 * provider passed to its constructor. It adds the numbering provider and the index update job to
 * the SystemNumberingSpi and ScheduledJob multibinding sets. Through the nested bindings module,
 * it adds the changed-rows view converter and the not-in filter converter to their converter sets,
 * so migration comparison picks them up with other contributors.
 */
package com.e1c.g5rt.appengine.fts.runtime.component;

import com.e1c.g5rt.appengine.core.commons.di.ComponentScope;
import com.e1c.g5rt.appengine.core.numbering.common.system.spi.SystemNumberingSpi;
import com.e1c.g5rt.appengine.core.scheduledjob.espi.ScheduledJob;
import com.e1c.g5rt.appengine.fts.runtime.internal.FtsIndexUpdateJob;
import com.e1c.g5rt.appengine.fts.runtime.internal.FtsNumberingProvider;
import com.e1c.g5rt.appengine.fts.runtime.migration.FtsChangedRowsViewConverter;
import com.e1c.g5rt.appengine.fts.runtime.migration.FtsNotInFilterConverter;
import com.e1c.g5rt.appengine.functionality.fts.espi.SearchContextProvider;
import com.e1c.g5rt.datalayer.migration.comparison.converters.IFilterG5Converter;
import com.e1c.g5rt.datalayer.migration.comparison.converters.IViewConverter;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

@Module(includes = FtsModule.FtsBindingsModule.class)
public final class FtsModule {

    private final SearchContextProvider espi;

    /**
     * Конструктор
     *
     * @param espi поисковый сервис полнотекстового поиска
     */
    public FtsModule(SearchContextProvider espi) {
        // Stored as given, with no null check here, and provideEspi returns this same instance to
        // every consumer.
        this.espi = espi;
    }

    @ComponentScope
    @Provides
    @IntoSet
    static SystemNumberingSpi provideNumberingSpi(FtsNumberingProvider numberingProvider) {
        return numberingProvider;
    }

    @ComponentScope
    @Provides
    SearchContextProvider provideEspi() {
        return espi;
    }

    @ComponentScope
    @Provides
    @IntoSet
    static ScheduledJob provideScheduledJobSpi(FtsIndexUpdateJob job) {
        return job;
    }

    @Module
    abstract static class FtsBindingsModule {

        @ComponentScope
        @Binds
        @IntoSet
        abstract IViewConverter bindViewConverter(FtsChangedRowsViewConverter viewConverter);

        @ComponentScope
        @Binds
        @IntoSet
        abstract IFilterG5Converter bindFilterConverter(FtsNotInFilterConverter filterConverter);
    }
}
