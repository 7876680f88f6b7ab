/*
 * Dagger factory that produces this package's FtsIndexer from ten providers. They supply the
 * runtime, metadata types, runtime metadata, the index service, an FtsIndexer from the fts.runtime
 * package, the search context source, access control, the TreeSQL executor, entity types and the
 * entity manager. create wraps the providers in a new factory, and get resolves them and forwards
 * them to newInstance, which calls the constructor directly.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.g5.treesql.execution.ITreeSqlExecutor;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessControl;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityManager;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityTypes;
import com.e1c.g5rt.appengine.core.mdd.common.types.providers.MetadataTypesProvider;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataProvider;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeApi;
import com.e1c.g5rt.appengine.fts.runtime.SearchContextSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an FtsIndexer from ten providers. Each get() asks every provider again, so whether
 * instances are shared depends on the providers, not on this factory.
 */
@DaggerGenerated
public final class FtsServiceFactory implements Factory<FtsIndexer> {
  private final Provider<RuntimeApi> runtimeApiProvider;

  private final Provider<MetadataTypesProvider> metadataTypesProvider;

  /**
   * Despite the similar name, this holds the runtime metadata lookup, while metadataTypesProvider
   * holds the metadata types.
   */
  private final Provider<IRtMetadataProvider> metadataProvider;

  private final Provider<FtsIndexService> ftsIndexServiceProvider;

  /**
   * Supplies the FtsIndexer from the fts.runtime package, which is a different type from the
   * FtsIndexer this factory builds. The full name is needed because this package's class already
   * takes the simple name.
   */
  private final Provider<com.e1c.g5rt.appengine.fts.runtime.FtsIndexer> indexerProvider;

  private final Provider<SearchContextSource> searchContextSourceProvider;

  private final Provider<AccessControl> accessControlProvider;

  private final Provider<ITreeSqlExecutor> sqlExecutorProvider;

  private final Provider<EntityTypes> entityTypesProvider;

  private final Provider<EntityManager> entityManagerProvider;

  /**
   * Only stores the ten providers; none of them is called until get().
   */
  public FtsServiceFactory(
      Provider<RuntimeApi> runtimeApiProvider,
      Provider<MetadataTypesProvider> metadataTypesProvider,
      Provider<IRtMetadataProvider> metadataProvider,
      Provider<FtsIndexService> ftsIndexServiceProvider,
      Provider<com.e1c.g5rt.appengine.fts.runtime.FtsIndexer> indexerProvider,
      Provider<SearchContextSource> searchContextSourceProvider,
      Provider<AccessControl> accessControlProvider, Provider<ITreeSqlExecutor> sqlExecutorProvider,
      Provider<EntityTypes> entityTypesProvider, Provider<EntityManager> entityManagerProvider) {
    this.runtimeApiProvider = runtimeApiProvider;
    this.metadataTypesProvider = metadataTypesProvider;
    this.metadataProvider = metadataProvider;
    this.ftsIndexServiceProvider = ftsIndexServiceProvider;
    this.indexerProvider = indexerProvider;
    this.searchContextSourceProvider = searchContextSourceProvider;
    this.accessControlProvider = accessControlProvider;
    this.sqlExecutorProvider = sqlExecutorProvider;
    this.entityTypesProvider = entityTypesProvider;
    this.entityManagerProvider = entityManagerProvider;
  }

  @Override
  public FtsIndexer get() {
    // Argument order must match the FtsIndexer constructor. Swapping two providers of the same
    // type would still compile but inject the wrong service.
    return newInstance(runtimeApiProvider.get(), metadataTypesProvider.get(), metadataProvider.get(), ftsIndexServiceProvider.get(), indexerProvider.get(), searchContextSourceProvider.get(), accessControlProvider.get(), sqlExecutorProvider.get(), entityTypesProvider.get(), entityManagerProvider.get());
  }

  /**
   * Static entry point used in place of the constructor. It takes the same ten providers in the
   * same order and resolves none of them.
   */
  public static FtsServiceFactory create(Provider<RuntimeApi> runtimeApiProvider,
      Provider<MetadataTypesProvider> metadataTypesProvider,
      Provider<IRtMetadataProvider> metadataProvider,
      Provider<FtsIndexService> ftsIndexServiceProvider,
      Provider<com.e1c.g5rt.appengine.fts.runtime.FtsIndexer> indexerProvider,
      Provider<SearchContextSource> searchContextSourceProvider,
      Provider<AccessControl> accessControlProvider,
      Provider<ITreeSqlExecutor> sqlExecutorProvider, Provider<EntityTypes> entityTypesProvider,
      Provider<EntityManager> entityManagerProvider) {
    return new FtsServiceFactory(runtimeApiProvider, metadataTypesProvider, metadataProvider, ftsIndexServiceProvider, indexerProvider, searchContextSourceProvider, accessControlProvider, sqlExecutorProvider, entityTypesProvider, entityManagerProvider);
  }

  /**
   * Builds the service straight from ready instances, with no providers involved. Its parameter
   * order mirrors the FtsIndexer constructor.
   */
  public static FtsIndexer newInstance(RuntimeApi runtimeApi,
      MetadataTypesProvider metadataTypesProvider, IRtMetadataProvider metadataProvider,
      FtsIndexService ftsIndexService,
      com.e1c.g5rt.appengine.fts.runtime.FtsIndexer indexer,
      SearchContextSource searchContextSource, AccessControl accessControl, ITreeSqlExecutor executor,
      EntityTypes entityTypes, EntityManager entityManager) {
    return new FtsIndexer(runtimeApi, metadataTypesProvider, metadataProvider, ftsIndexService, indexer, searchContextSource, accessControl, executor, entityTypes, entityManager);
  }
}
