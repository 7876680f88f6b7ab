/*
 * Dagger factory for FtsNumberingProvider. It has no state, so one shared instance is kept in a
 * holder class that is created on the first getInstance(). Each get() still returns a new
 * provider.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class FtsNumberingProviderFactory implements Factory<FtsNumberingProvider> {
  public FtsNumberingProvider createInstance() {
    return newInstance();
  }

  public static FtsNumberingProviderFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static FtsNumberingProvider newInstance() {
    return new FtsNumberingProvider();
  }

  @Override
  public FtsNumberingProvider get() {
    return createInstance();
  }

  /**
   * The holder class is loaded only on first use, which gives lazy, thread-safe creation of
   * INSTANCE without locking.
   */
  private static final class InstanceHolder {
    private static final FtsNumberingProviderFactory INSTANCE = new FtsNumberingProviderFactory();
  }
}
