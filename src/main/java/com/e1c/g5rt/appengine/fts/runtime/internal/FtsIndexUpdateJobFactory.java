/*
 * Dagger factory for FtsIndexUpdateJob. Each get() reads the ClockProvider from its provider and
 * constructs a new job; it keeps no instance between calls.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.g5rt.appengine.core.commons.ClockProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class FtsIndexUpdateJobFactory implements Factory<FtsIndexUpdateJob> {
  private final Provider<ClockProvider> contextProvider;

  public FtsIndexUpdateJobFactory(Provider<ClockProvider> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public FtsIndexUpdateJob createInstance() {
    return newInstance(contextProvider.get());
  }

  public static FtsIndexUpdateJobFactory create(Provider<ClockProvider> contextProvider) {
    return new FtsIndexUpdateJobFactory(contextProvider);
  }

  /**
   * Lets code in this package build the job directly, since its constructor is package-private.
   */
  public static FtsIndexUpdateJob newInstance(ClockProvider context) {
    return new FtsIndexUpdateJob(context);
  }

  @Override
  public FtsIndexUpdateJob get() {
    return createInstance();
  }
}
