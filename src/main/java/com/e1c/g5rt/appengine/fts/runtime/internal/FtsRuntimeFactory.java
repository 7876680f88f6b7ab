/*
 * Dagger factory that creates an FtsSearchService from six providers. get() resolves every
 * provider again on each call and passes the results to newService, so each call builds a new
 * service. Whether the dependencies are shared between those services depends on the bindings
 * behind the providers. create only stores the providers and resolves nothing. newService lets
 * callers build the service directly from instances they already have.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.g5.treesql.execution.ITreeSqlExecutor;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityManager;
import com.e1c.g5rt.appengine.core.mdd.common.types.providers.MetadataTypesProvider;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataProvider;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeApi;
import com.e1c.g5rt.appengine.fts.runtime.SearchContextSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("nls")
@DaggerGenerated
public final class FtsRuntimeFactory implements Factory<FtsSearchService> {
  /**
   * Each provider is resolved only inside get(), never when the factory is built, so bindings can
   * be supplied before their targets exist.
   */
  private final Provider<RuntimeApi> runtimeApiProvider;

  private final Provider<MetadataTypesProvider> typesProvider;

  private final Provider<SearchContextSource> searchContextSourceProvider;

  private final Provider<IRtMetadataProvider> metadataProvider;

  private final Provider<ITreeSqlExecutor> sqlExecutorProvider;

  private final Provider<EntityManager> entityManagerProvider;

  public FtsRuntimeFactory(Provider<RuntimeApi> runtimeApiProvider,
      Provider<MetadataTypesProvider> typesProvider,
      Provider<SearchContextSource> searchContextSourceProvider,
      Provider<IRtMetadataProvider> metadataProvider,
      Provider<ITreeSqlExecutor> sqlExecutorProvider,
      Provider<EntityManager> entityManagerProvider) {
    this.runtimeApiProvider = runtimeApiProvider;
    this.typesProvider = typesProvider;
    this.searchContextSourceProvider = searchContextSourceProvider;
    this.metadataProvider = metadataProvider;
    this.sqlExecutorProvider = sqlExecutorProvider;
    this.entityManagerProvider = entityManagerProvider;
  }

  @Override
  public FtsSearchService get() {
    // The arguments must stay in the order newService declares: runtime API, types, search context
    // source, metadata, SQL executor, entity manager. Swapping two providers of the same type
    // would not be caught by the compiler.
    return newService(runtimeApiProvider.get(), typesProvider.get(), searchContextSourceProvider.get(), metadataProvider.get(), sqlExecutorProvider.get(), entityManagerProvider.get());
  }

  public static FtsRuntimeFactory create(Provider<RuntimeApi> runtimeApiProvider,
      Provider<MetadataTypesProvider> typesProvider,
      Provider<SearchContextSource> searchContextSourceProvider,
      Provider<IRtMetadataProvider> metadataProvider,
      Provider<ITreeSqlExecutor> sqlExecutorProvider,
      Provider<EntityManager> entityManagerProvider) {
    // Returns a new factory on each call, with no caching.
    return new FtsRuntimeFactory(runtimeApiProvider, typesProvider, searchContextSourceProvider, metadataProvider, sqlExecutorProvider, entityManagerProvider);
  }

  public static FtsSearchService newService(RuntimeApi runtimeApi,
      MetadataTypesProvider typesProvider, SearchContextSource searchContextSource,
      IRtMetadataProvider metadataProvider, ITreeSqlExecutor sqlExecutor,
      EntityManager entityManager) {
    // Calls the service constructor directly with no scoping, so each call yields a separate
    // instance.
    return new FtsSearchService(runtimeApi, typesProvider, searchContextSource, metadataProvider, sqlExecutor, entityManager);
  }
}
