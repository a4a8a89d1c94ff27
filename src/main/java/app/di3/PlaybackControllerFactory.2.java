package app.di3;

import app.audiobook3.AudiobookPlayableSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.data.sources.IndexedSource;

public final class PlaybackControllerFactory implements Factory<IndexedSource> {
  private final ServicesModule module;

  private final In.a_2 playableSourceProvider;

  public PlaybackControllerFactory(ServicesModule module,
      In.a_2 playableSourceProvider) {
    this.module = module;
    this.playableSourceProvider = playableSourceProvider;
  }

  /**
   * Yields IndexedSource through the module's provideIndexedSource with an
   * AudiobookPlayableSource; a null result throws NullPointerException.
   */
  public static IndexedSource providePlaybackController(ServicesModule instance,
      AudiobookPlayableSource playableSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideIndexedSource(playableSource));
  }

  public static PlaybackControllerFactory create(ServicesModule module,
      In.a_2 playableSourceProvider) {
    return new PlaybackControllerFactory(module, playableSourceProvider);
  }

  @Override
  public IndexedSource get() {
    // playableSourceProvider is read on every call and must supply an AudiobookPlayableSource, or
    // the cast throws ClassCastException.
    return providePlaybackController(module, (AudiobookPlayableSource) playableSourceProvider.get());
  }
}
