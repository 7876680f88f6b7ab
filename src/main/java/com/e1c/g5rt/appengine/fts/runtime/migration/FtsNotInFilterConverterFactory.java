/*
 * Dagger factory for FtsNotInFilterConverter. create returns one shared factory held lazily by a
 * nested class, while get and provide create a new converter on every call.
 */
package com.e1c.g5rt.appengine.fts.runtime.migration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "nls",
    "cast",
    "rawtypes"
})
public final class FtsNotInFilterConverterFactory implements Factory<FtsNotInFilterConverter> {
  @Override
  public FtsNotInFilterConverter get() {
    return provide();
  }

  public static FtsNotInFilterConverterFactory create() {
    return ConverterHolder.INSTANCE;
  }

  public static FtsNotInFilterConverter provide() {
    return new FtsNotInFilterConverter();
  }

  // The holder class is only set up on the first create call, which makes the shared instance lazy
  // without locking.
  private static final class ConverterHolder {
    private static final FtsNotInFilterConverterFactory INSTANCE = new FtsNotInFilterConverterFactory();
  }
}
