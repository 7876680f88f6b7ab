// Stand-in for the platform's DI container: starts an in-memory H2 database with the module's schema,
// joins the module's Dagger modules and checked-in factories as a generated component would (scoped
// bindings cached once with DoubleCheck.provider) and hands out what a host uses.
package com.e1c.g5rt.host;

import com.e1c.g5.treesql.execution.H2TreeSqlExecutor;
import com.e1c.g5.treesql.execution.ITreeSqlExecutor;
import com.e1c.g5rt.appengine.core.backgroundjob.spi.BackgroundJob;
import com.e1c.g5rt.appengine.core.commons.ClockProvider;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityModel;
import com.e1c.g5rt.appengine.core.lock.runtime.LockManager;
import com.e1c.g5rt.appengine.core.numbering.common.system.spi.SystemNumberingSpi;
import com.e1c.g5rt.appengine.core.numbering.runtime.NumberingService;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeApi;
import com.e1c.g5rt.appengine.core.runtime.api.transaction.TransactionManager;
import com.e1c.g5rt.appengine.core.scheduledjob.espi.ScheduledJob;
import com.e1c.g5rt.appengine.core.scheduledjob.espi.ScheduledJobProvider;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.appengine.fts.runtime.FtsIndexer;
import com.e1c.g5rt.appengine.fts.runtime.FtsLifecycle;
import com.e1c.g5rt.appengine.fts.runtime.FtsSearcher;
import com.e1c.g5rt.appengine.fts.runtime.SearchContextSource;
import com.e1c.g5rt.appengine.fts.runtime.component.EspiFactory;
import com.e1c.g5rt.appengine.fts.runtime.component.FtsModule;
import com.e1c.g5rt.appengine.fts.runtime.component.NumberingSpiFactory;
import com.e1c.g5rt.appengine.fts.runtime.component.ScheduledJobSpiFactory;
import com.e1c.g5rt.appengine.fts.runtime.component.SearchContextModule;
import com.e1c.g5rt.appengine.fts.runtime.component.SearchContextModuleFactory;
import com.e1c.g5rt.appengine.fts.runtime.internal.FtsIndexServiceFactory;
import com.e1c.g5rt.appengine.fts.runtime.internal.FtsIndexUpdateJobFactory;
import com.e1c.g5rt.appengine.fts.runtime.internal.FtsLockAcquirerFactory;
import com.e1c.g5rt.appengine.fts.runtime.internal.FtsNumberingProviderFactory;
import com.e1c.g5rt.appengine.fts.runtime.internal.FtsRuntimeFactory;
import com.e1c.g5rt.appengine.fts.runtime.internal.FtsServiceFactory;
import com.e1c.g5rt.appengine.fts.runtime.internal.LazyServiceFactory;
import com.e1c.g5rt.appengine.fts.runtime.internal.NumberingSupportFactory;
import com.e1c.g5rt.appengine.fts.runtime.internal.TextSearchIndexerFactory;
import com.e1c.g5rt.appengine.fts.runtime.migration.FtsChangedRowsViewConverterFactory;
import com.e1c.g5rt.appengine.fts.runtime.migration.FtsNotInFilterConverterFactory;
import com.e1c.g5rt.appengine.functionality.fts.espi.SearchContextProvider;
import com.e1c.g5rt.datalayer.migration.comparison.converters.IFilterG5Converter;
import com.e1c.g5rt.datalayer.migration.comparison.converters.IViewConverter;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

import org.threeten.bp.Clock;
import org.threeten.bp.ZoneId;

public final class Host {
    private static final AtomicInteger DATABASES = new AtomicInteger();

    public final H2TreeSqlExecutor executor;
    public final TransactionManager transactions;
    public final EntityModel entities;
    public final Set<SystemNumberingSpi> numberingSpis;
    public final Set<ScheduledJob> scheduledJobs;
    public final Set<BackgroundJob> backgroundJobs;
    public final Set<IViewConverter> viewConverters;
    public final Set<IFilterG5Converter> filterConverters;
    public final SearchContextSource searchContextSource;
    public final FtsIndexer indexer;
    public final FtsLifecycle lifecycle;
    public final FtsSearcher searcher;

    public Host(String applicationId) throws SQLException, IOException {
        Connection connection = DriverManager.getConnection("jdbc:h2:mem:fts" + DATABASES.incrementAndGet() + ";DB_CLOSE_DELAY=-1");
        try (InputStream schema = Host.class.getResourceAsStream("/fts-schema.sql"); Statement ddl = connection.createStatement()) {
            ddl.execute(new String(schema.readAllBytes(), StandardCharsets.UTF_8));
        }
        executor = new H2TreeSqlExecutor(connection);
        transactions = new TransactionManager(connection);
        entities = new EntityModel(executor);
        RuntimeApi runtimeApi = new RuntimeApi(UUID.randomUUID(), ZoneId.systemDefault());

        // FtsModule and SearchContextModule: component and application scope.
        FtsModule ftsModule = new FtsModule(new SearchContextProvider());
        Provider<SearchContextProvider> espi = scoped(EspiFactory.create(ftsModule));
        numberingSpis = Set.of(scoped(NumberingSpiFactory.create(FtsNumberingProviderFactory.getInstance())).get());
        scheduledJobs = Set.of(scoped(ScheduledJobSpiFactory.create(FtsIndexUpdateJobFactory.create(
            InstanceFactory.create(new ClockProvider(Clock.systemDefaultZone()))))).get());
        viewConverters = Set.of(scoped(FtsChangedRowsViewConverterFactory.create()).get());
        filterConverters = Set.of(scoped(FtsNotInFilterConverterFactory.create()).get());
        Provider<SearchContextSource> contextSource = scoped(SearchContextModuleFactory.create(
            new SearchContextModule(), espi, InstanceFactory.create(new G5ApplicationId(applicationId))));
        searchContextSource = contextSource.get();
        NumberingService numbering = new NumberingService(numberingSpis);

        // FtsRuntimeModule: runtime scope.
        Provider<ITreeSqlExecutor> sql = InstanceFactory.create(executor);
        Provider<TransactionManager> tx = InstanceFactory.create(transactions);
        Provider<RuntimeApi> runtime = InstanceFactory.create(runtimeApi);
        Provider<FtsIndexer> indexerProvider = scoped(TextSearchIndexerFactory.create(tx,
            FtsLockAcquirerFactory.create(InstanceFactory.create(new LockManager()), runtime), sql,
            NumberingSupportFactory.create(InstanceFactory.create(numbering))));
        Provider<FtsLifecycle> lifecycleProvider = scoped(FtsServiceFactory.create(runtime,
            InstanceFactory.create(entities), InstanceFactory.create(entities),
            FtsIndexServiceFactory.create(tx, sql), indexerProvider, contextSource,
            InstanceFactory.create(entities), sql, InstanceFactory.create(entities),
            InstanceFactory.create(entities)));
        searcher = scoped(FtsRuntimeFactory.create(runtime, InstanceFactory.create(entities),
            contextSource, InstanceFactory.create(entities), sql,
            InstanceFactory.create(entities))).get();
        backgroundJobs = Set.of(scoped(LazyServiceFactory.create(lifecycleProvider)).get());
        indexer = indexerProvider.get();
        lifecycle = lifecycleProvider.get();
    }

    /** Runs the background job whose term names the scheduled job's id, as the scheduler does. */
    public Object run(ScheduledJob scheduledJob) {
        String jobId = ((ScheduledJobProvider) scheduledJob).getJobDescriptor().getId().getValue();
        for (BackgroundJob job : backgroundJobs) {
            if (job.getTerm().en().equals(jobId)) {
                return job.execute(new Object[0]);
            }
        }
        throw new IllegalArgumentException(jobId);
    }

    @SuppressWarnings("unchecked")
    private static <T> Provider<T> scoped(dagger.internal.Provider<? extends T> factory) {
        return (Provider<T>) DoubleCheck.provider((dagger.internal.Provider<T>) factory);
    }
}
