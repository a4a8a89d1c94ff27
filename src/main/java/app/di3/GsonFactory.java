/*
 * Supplies the Gson instance from CoreModule.provideGson. The static helper null-checks it, and
 * get() calls the helper on each request without caching the result.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<com.google.gson.Gson> {
  private final CoreModule module;

  public GsonFactory(CoreModule module) {
    this.module = module;
  }

  public static GsonFactory create(CoreModule module) {
    return new GsonFactory(module);
  }

  public static com.google.gson.Gson provideGson(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }

  @Override
  public com.google.gson.Gson get() {
    return provideGson(module);
  }
}
