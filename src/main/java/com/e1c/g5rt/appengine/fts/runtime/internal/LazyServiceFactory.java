/*
 * Dagger factory for FullTextIndexUpdateJob. It wraps the FtsLifecycle provider in
 * DoubleCheck.lazy, so the lifecycle is not obtained until the job first asks for it and is then
 * reused by that job. Each get() makes a new job with its own Lazy.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.g5rt.appengine.fts.runtime.FtsLifecycle;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LazyServiceFactory implements Factory<FullTextIndexUpdateJob> {
  private final Provider<FtsLifecycle> factory;

  public LazyServiceFactory(Provider<FtsLifecycle> factory) {
    this.factory = factory;
  }

  public FullTextIndexUpdateJob createInstance() {
    return newInstance(DoubleCheck.lazy(factory));
  }

  public static LazyServiceFactory create(Provider<FtsLifecycle> factory) {
    return new LazyServiceFactory(factory);
  }

  public static FullTextIndexUpdateJob newInstance(Lazy<FtsLifecycle> factory) {
    return new FullTextIndexUpdateJob(factory);
  }

  @Override
  public FullTextIndexUpdateJob get() {
    return createInstance();
  }
}
