/*
 * Turns a MediaBrowserImpl into a MediaBrowserApi by passing it to
 * AppModule.provideMediaBrowserApi. Each get() pulls a value from the provider and calls the
 * module again, so whether instances are shared depends on the provider and module, not on this
 * class.
 */
package app.inject;

import media.browser.MediaBrowserApi;
import media.browser.MediaBrowserImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideCallbackFactory implements Factory<MediaBrowserApi> {
  private final AppModule module;

  private final a_2<MediaBrowserImpl> provider;

  public ProvideCallbackFactory(AppModule module, a_2<MediaBrowserImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public MediaBrowserApi get() {
    return provideInstance(module, provider);
  }

  public static ProvideCallbackFactory create(AppModule module,
      a_2<MediaBrowserImpl> provider) {
    return new ProvideCallbackFactory(module, provider);
  }

  public static MediaBrowserApi provideInstance(AppModule module,
      a_2<MediaBrowserImpl> provider) {
    return proxyProvide(module, provider.get());
  }

  public static MediaBrowserApi proxyProvide(AppModule instance, MediaBrowserImpl dispatcher) {
    // A null result is rejected with NullPointerException.
    return Preconditions.checkNotNull(instance.provideMediaBrowserApi(dispatcher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
