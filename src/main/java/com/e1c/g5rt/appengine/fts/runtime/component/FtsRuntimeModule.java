package com.e1c.g5rt.appengine.fts.runtime.component;

import com.e1c.g5rt.appengine.core.backgroundjob.spi.BackgroundJob;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeScope;
import com.e1c.g5rt.appengine.fts.runtime.FtsIndexer;
import com.e1c.g5rt.appengine.fts.runtime.FtsLifecycle;
import com.e1c.g5rt.appengine.fts.runtime.FtsSearcher;
import com.e1c.g5rt.appengine.fts.runtime.internal.FtsSearchService;
import com.e1c.g5rt.appengine.fts.runtime.internal.FullTextIndexUpdateJob;
import com.e1c.g5rt.appengine.fts.runtime.internal.TextSearchIndexer;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoSet;

/**
 * Команды полнотекстового поиска
 */
@Module
public abstract class FtsRuntimeModule {

    /**
     * Поиск по индексам
     *
     * @param searcher поисковик
     * @return {@link FtsSearcher}
     */
    @RuntimeScope
    @Binds
    abstract FtsSearcher bindSearcher(FtsSearchService searcher);

    /**
     * Жизненный цикл полнотекстового поиска
     *
     * @param lifecycle реализация жизненного цикла
     * @return {@link FtsLifecycle}
     */
    @RuntimeScope
    @Binds
    abstract FtsLifecycle bindLifecycle(com.e1c.g5rt.appengine.fts.runtime.internal.FtsIndexer lifecycle);

    /**
     * Индексация сущности
     *
     * @param indexer индексатор
     * @return {@link FtsIndexer}
     */
    @RuntimeScope
    @Binds
    abstract FtsIndexer bindIndexer(TextSearchIndexer indexer);

    /**
     * Добавление задания по обновлению индекса полнотекстового поиска
     *
     * @param job фоновое задание
     * @return {@link BackgroundJob}
     */
    @RuntimeScope
    @Binds
    @IntoSet
    abstract BackgroundJob bindBackgroundJob(FullTextIndexUpdateJob job);
}
