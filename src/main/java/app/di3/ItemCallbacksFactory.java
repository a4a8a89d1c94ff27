/*
 * Dagger factory for ItemCallbacks: get() pulls a PlaylistUriRouter from the provider and passes
 * it to ServicesModule.provideItemCallbacks, returning the module's result once it has been
 * checked for null.
 */
package app.di3;

import app.audiobook3.PlaylistUriRouter;
import app.data.sources.ItemCallbacks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItemCallbacksFactory implements Factory<ItemCallbacks> {
  private final ServicesModule module;

  private final Provider<PlaylistUriRouter> provider;

  public ItemCallbacksFactory(ServicesModule module, Provider<PlaylistUriRouter> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ItemCallbacksFactory create(ServicesModule module,
      Provider<PlaylistUriRouter> provider) {
    return new ItemCallbacksFactory(module, provider);
  }

  /**
   * Static form taking the router directly; a null from the module raises an exception here.
   */
  public static ItemCallbacks provideItemCallbacks(ServicesModule instance,
      PlaylistUriRouter playlistUriRouter) {
    return Preconditions.checkNotNullFromProvides(instance.provideItemCallbacks(playlistUriRouter));
  }

  @Override
  public ItemCallbacks get() {
    return provideItemCallbacks(module, provider.get());
  }
}
