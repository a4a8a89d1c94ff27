/*
 * Derives CacheSettings from a CacheManager by passing the provider's CacheManager to
 * AppModule.provideSettings. Each get() repeats the provider lookup and the module call; the
 * factory keeps only those two references.
 */
package app.inject;

import app.media.source.CacheManager;
import app.media.source.CacheSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideStoreFactory implements Factory<CacheSettings> {
  private final AppModule module;

  private final a_2<CacheManager> provider;

  public ProvideStoreFactory(AppModule module, a_2<CacheManager> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public CacheSettings get() {
    return provideInstance(module, provider);
  }

  public static ProvideStoreFactory create(AppModule module,
      a_2<CacheManager> provider) {
    return new ProvideStoreFactory(module, provider);
  }

  public static CacheSettings provideInstance(AppModule module,
      a_2<CacheManager> provider) {
    return proxyProvide(module, provider.get());
  }

  public static CacheSettings proxyProvide(AppModule instance, CacheManager cacheManager) {
    // A null CacheSettings from the module throws NullPointerException with this message, so get()
    // never returns null.
    return Preconditions.checkNotNull(instance.provideSettings(cacheManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
