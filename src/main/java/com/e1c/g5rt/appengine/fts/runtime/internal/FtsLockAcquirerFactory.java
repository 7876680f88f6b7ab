/*
 * Dagger factory that builds an FtsLockAcquirer from a lock manager provider and a runtime
 * provider. get() pulls both providers on every call and forwards them to newInstance, so whether
 * instances are shared is decided by the providers, not here.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.g5rt.appengine.core.lock.runtime.LockManager;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class FtsLockAcquirerFactory implements Factory<FtsLockAcquirer> {
  private final Provider<LockManager> lockManagerProvider;

  private final Provider<RuntimeApi> runtimeContextProvider;

  public FtsLockAcquirerFactory(Provider<LockManager> lockManagerProvider,
      Provider<RuntimeApi> runtimeContextProvider) {
    this.lockManagerProvider = lockManagerProvider;
    this.runtimeContextProvider = runtimeContextProvider;
  }

  @Override
  public FtsLockAcquirer get() {
    // Providers are resolved in constructor order: the lock manager first, then the runtime.
    return newInstance(lockManagerProvider.get(), runtimeContextProvider.get());
  }

  public static FtsLockAcquirerFactory create(Provider<LockManager> lockManagerProvider,
      Provider<RuntimeApi> runtimeContextProvider) {
    return new FtsLockAcquirerFactory(lockManagerProvider, runtimeContextProvider);
  }

  /**
   * Builds the acquirer from ready instances with no providers; it can reach the package-private
   * constructor because it is in the same package.
   */
  public static FtsLockAcquirer newInstance(LockManager lockManager, RuntimeApi runtimeContext) {
    return new FtsLockAcquirer(lockManager, runtimeContext);
  }
}
