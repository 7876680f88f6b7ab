/*
 * Dagger factory for FtsChangedRowsViewConverter. create returns one shared factory, which a
 * nested holder class sets up on its first use. get and provide build a new converter on every
 * call, because the converter's constructor takes no dependencies.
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
public final class FtsChangedRowsViewConverterFactory implements Factory<FtsChangedRowsViewConverter> {
  @Override
  public FtsChangedRowsViewConverter get() {
    return provide();
  }

  public static FtsChangedRowsViewConverterFactory create() {
    return ViewConverterHolder.INSTANCE;
  }

  public static FtsChangedRowsViewConverter provide() {
    return new FtsChangedRowsViewConverter();
  }

  // Loading this holder class on the first create call sets up the shared instance lazily, without
  // explicit synchronization.
  private static final class ViewConverterHolder {
    private static final FtsChangedRowsViewConverterFactory INSTANCE = new FtsChangedRowsViewConverterFactory();
  }
}
