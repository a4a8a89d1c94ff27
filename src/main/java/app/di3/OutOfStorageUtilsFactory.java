/*
 * Dagger factory for OutOfStorageUtils with no dependencies: get() delegates to
 * AppModule.provideOutOfStorageUtils on the held module and null-checks what it returns.
 */
package app.di3;

import com.solvirel.app.download.OutOfStorageUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OutOfStorageUtilsFactory implements Factory<OutOfStorageUtils> {
  private final AppModule module;

  public OutOfStorageUtilsFactory(AppModule module) {
    this.module = module;
  }

  public static OutOfStorageUtilsFactory create(AppModule module) {
    return new OutOfStorageUtilsFactory(module);
  }

  /**
   * Static form for callers that hold the module; throws on a null result.
   */
  public static OutOfStorageUtils provideOutOfStorageUtils(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOutOfStorageUtils());
  }

  @Override
  public OutOfStorageUtils get() {
    return provideOutOfStorageUtils(module);
  }
}
