/*
 * Dagger factory for PlaybackSource: get() takes a PlaylistManager from the provider and passes it
 * to ServicesModule.providePlaybackSource, returning the module's result after a null check.
 */
package app.di3;

import app.audiobook3.PlaylistManager;
import app.data.sources.PlaybackSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlaybackSourceFactory implements Factory<PlaybackSource> {
  private final ServicesModule module;

  private final Provider<PlaylistManager> provider;

  public PlaybackSourceFactory(ServicesModule module, Provider<PlaylistManager> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static PlaybackSourceFactory create(ServicesModule module,
      Provider<PlaylistManager> provider) {
    return new PlaybackSourceFactory(module, provider);
  }

  /**
   * Static form taking the manager directly; throws if the module returns null rather than handing
   * null to the injection site.
   */
  public static PlaybackSource providePlaybackSource(ServicesModule instance,
      PlaylistManager playlistManager) {
    return Preconditions.checkNotNullFromProvides(instance.providePlaybackSource(playlistManager));
  }

  @Override
  public PlaybackSource get() {
    return providePlaybackSource(module, provider.get());
  }
}
