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

/**
 * Dagger factory for FtsSearchService. It keeps the providers and resolves them only inside get(),
 * so nothing is looked up at construction time.
 */
@SuppressWarnings("nls")
@DaggerGenerated
public final class FtsRuntimeFactory implements Factory<FtsSearchService> {
  private final Provider<RuntimeApi> runtimeApiProvider;

  private final Provider<MetadataTypesProvider> typesProvider;

  private final Provider<SearchContextSource> searchRuntimeProvider;

  private final Provider<IRtMetadataProvider> metadataProvider;

  private final Provider<ITreeSqlExecutor> sqlExecutorProvider;

  private final Provider<EntityManager> entityRuntimeProvider;

  public FtsRuntimeFactory(Provider<RuntimeApi> runtimeApiProvider,
      Provider<MetadataTypesProvider> typesProvider,
      Provider<SearchContextSource> searchRuntimeProvider,
      Provider<IRtMetadataProvider> metadataProvider,
      Provider<ITreeSqlExecutor> sqlExecutorProvider,
      Provider<EntityManager> entityRuntimeProvider) {
    this.runtimeApiProvider = runtimeApiProvider;
    this.typesProvider = typesProvider;
    this.searchRuntimeProvider = searchRuntimeProvider;
    this.metadataProvider = metadataProvider;
    this.sqlExecutorProvider = sqlExecutorProvider;
    this.entityRuntimeProvider = entityRuntimeProvider;
  }

  @Override
  public FtsSearchService get() {
    // All six providers are resolved on every call, and each call builds a new FtsSearchService;
    // this factory caches nothing.
    return newService(runtimeApiProvider.get(), typesProvider.get(), searchRuntimeProvider.get(), metadataProvider.get(), sqlExecutorProvider.get(), entityRuntimeProvider.get());
  }

  public static FtsRuntimeFactory create(Provider<RuntimeApi> runtimeApiProvider,
      Provider<MetadataTypesProvider> typesProvider,
      Provider<SearchContextSource> searchRuntimeProvider,
      Provider<IRtMetadataProvider> metadataProvider,
      Provider<ITreeSqlExecutor> sqlExecutorProvider,
      Provider<EntityManager> entityRuntimeProvider) {
    return new FtsRuntimeFactory(runtimeApiProvider, typesProvider, searchRuntimeProvider, metadataProvider, sqlExecutorProvider, entityRuntimeProvider);
  }

  /**
   * Arguments are passed straight to the FtsSearchService constructor in the same order. Keep this
   * order in step with get() and that constructor.
   */
  public static FtsSearchService newService(RuntimeApi runtimeApi,
      MetadataTypesProvider typesProvider, SearchContextSource searchRuntime,
      IRtMetadataProvider metadataProvider, ITreeSqlExecutor sqlExecutor,
      EntityManager entityRuntime) {
    return new FtsSearchService(runtimeApi, typesProvider, searchRuntime, metadataProvider, sqlExecutor, entityRuntime);
  }
}
