/*
 * Exposes a CachingMediaSourceFactoryFactory under the MediaSourceFactoryFactory type by passing
 * it to AppModule.provideMediaSourceFactoryFactory, whose return value is what callers receive.
 * The caching implementation comes from the injected provider, read once per get(). Nothing is
 * cached in this class, so each request repeats both calls.
 */
package app.inject;

import app.media.source.CachingMediaSourceFactoryFactory;
import app.media.source.MediaSourceFactoryFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideSessionFactory implements Factory<MediaSourceFactoryFactory> {
  private final AppModule module;

  private final a_2<CachingMediaSourceFactoryFactory> provider;

  public ProvideSessionFactory(AppModule module,
      a_2<CachingMediaSourceFactoryFactory> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public MediaSourceFactoryFactory get() {
    return provideInstance(module, provider);
  }

  public static ProvideSessionFactory create(AppModule module,
      a_2<CachingMediaSourceFactoryFactory> provider) {
    return new ProvideSessionFactory(module, provider);
  }

  public static MediaSourceFactoryFactory provideInstance(AppModule module,
      a_2<CachingMediaSourceFactoryFactory> provider) {
    return proxyProvide(module, provider.get());
  }

  public static MediaSourceFactoryFactory proxyProvide(AppModule instance,
      CachingMediaSourceFactoryFactory sourceFactoryFactory) {
    // A null from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideMediaSourceFactoryFactory(sourceFactoryFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
