/*
 * Supplies CacheStore by casting the value from cacheKeyProvider to PreferencesReaderThemeStore
 * and passing it to KdProvidersModule.provideLogger; each get() repeats the call and keeps no
 * instance.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.reader.theme.CacheStore;
import app.reader.theme.PreferencesReaderThemeStore;

public final class CacheStoreFactory implements Factory<CacheStore> {
  private final KdProvidersModule module;

  private final In.a_2 cacheKeyProvider;

  public CacheStoreFactory(KdProvidersModule module,
      In.a_2 cacheKeyProvider) {
    this.module = module;
    this.cacheKeyProvider = cacheKeyProvider;
  }

  public static CacheStoreFactory create(KdProvidersModule module,
      In.a_2 cacheKeyProvider) {
    return new CacheStoreFactory(module, cacheKeyProvider);
  }

  public static CacheStore provideCacheStore(KdProvidersModule instance,
      PreferencesReaderThemeStore cacheKey) {
    // The module method invoked is provideLogger; a null it returns surfaces here as
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideLogger(cacheKey));
  }

  @Override
  public CacheStore get() {
    return provideCacheStore(module, (PreferencesReaderThemeStore) cacheKeyProvider.get());
  }
}
