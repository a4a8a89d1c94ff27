/*
 * Adapts a MediaBrowserImpl into ViewCallbacks through AppModule.provideViewCallbacks, taking the
 * MediaBrowserImpl from the injected provider on each get(). Nothing is cached here; the provider
 * and the module are called again for every request.
 */
package app.inject;

import media.browser.MediaBrowserImpl;
import media.browser.ViewCallbacks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideDispatcherFactory implements Factory<ViewCallbacks> {
  private final AppModule module;

  private final a_2<MediaBrowserImpl> provider;

  public ProvideDispatcherFactory(AppModule module, a_2<MediaBrowserImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ViewCallbacks get() {
    return provideInstance(module, provider);
  }

  public static ProvideDispatcherFactory create(AppModule module,
      a_2<MediaBrowserImpl> provider) {
    return new ProvideDispatcherFactory(module, provider);
  }

  public static ViewCallbacks provideInstance(AppModule module,
      a_2<MediaBrowserImpl> provider) {
    // The provider is read first, so any failure there occurs before the module runs.
    return proxyProvide(module, provider.get());
  }

  public static ViewCallbacks proxyProvide(AppModule instance, MediaBrowserImpl dispatcher) {
    return Preconditions.checkNotNull(instance.provideViewCallbacks(dispatcher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
