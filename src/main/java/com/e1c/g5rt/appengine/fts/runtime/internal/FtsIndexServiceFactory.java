/*
 * Dagger factory that builds FtsIndexService from providers of TransactionManager and
 * ITreeSqlExecutor. Nothing is cached: each get() asks both providers again and constructs a new
 * service.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.g5.treesql.execution.ITreeSqlExecutor;
import com.e1c.g5rt.appengine.core.runtime.api.transaction.TransactionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class FtsIndexServiceFactory implements Factory<FtsIndexService> {
  private final Provider<TransactionManager> transactionProvider;

  private final Provider<ITreeSqlExecutor> executorProvider;

  public FtsIndexServiceFactory(Provider<TransactionManager> transactionProvider,
      Provider<ITreeSqlExecutor> executorProvider) {
    this.transactionProvider = transactionProvider;
    this.executorProvider = executorProvider;
  }

  /**
   * Calls both providers on every call, so scoping is left to the providers.
   */
  public FtsIndexService createInstance() {
    return newInstance(transactionProvider.get(), executorProvider.get());
  }

  public static FtsIndexServiceFactory create(Provider<TransactionManager> transactionProvider,
      Provider<ITreeSqlExecutor> executorProvider) {
    return new FtsIndexServiceFactory(transactionProvider, executorProvider);
  }

  /**
   * Lets code in this package build the service directly, since its constructor is
   * package-private.
   */
  public static FtsIndexService newInstance(TransactionManager transactions, ITreeSqlExecutor executor) {
    return new FtsIndexService(transactions, executor);
  }

  @Override
  public FtsIndexService get() {
    return createInstance();
  }
}
