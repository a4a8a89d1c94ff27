/*
 * Two Dagger factories over ServicesModule: the outer one builds an AudiobookPlaybackController
 * with no dependencies, and the nested IndexedSourceFactory builds an IndexedSource from a
 * playable source taken from its provider. Both call a module method on every get() and turn a
 * null result into an exception.
 */
package app.di3;

import com.solvirel.app.audiobooks.armadillo.AudiobookPlaybackController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.audiobook3.AudiobookPlayableSource;
import app.data.sources.IndexedSource;

public final class PlaybackControllerFactory implements Factory<AudiobookPlaybackController> {
  private final ServicesModule module;

  public PlaybackControllerFactory(ServicesModule module) {
    this.module = module;
  }

  public static PlaybackControllerFactory create(ServicesModule module) {
    return new PlaybackControllerFactory(module);
  }

  /**
   * Throws if provideAudiobookPlaybackController returns null.
   */
  public static AudiobookPlaybackController providePlaybackController(ServicesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudiobookPlaybackController());
  }

  @Override
  public AudiobookPlaybackController get() {
    return providePlaybackController(module);
  }

  /**
   * The IndexedSource binding of the same module, built from an AudiobookPlayableSource.
   */
  public static final class IndexedSourceFactory implements Factory<IndexedSource> {
    private final ServicesModule module;

    /**
     * Its get() result is cast to AudiobookPlayableSource before use, so it must yield that type
     * or get() fails with a ClassCastException.
     */
    private final In.a_2 playableSourceProvider;

    public IndexedSourceFactory(ServicesModule module,
        In.a_2 playableSourceProvider) {
      this.module = module;
      this.playableSourceProvider = playableSourceProvider;
    }

    /**
     * Builds the IndexedSource via the module's provideIndexedSource and throws if that returns
     * null.
     */
    public static IndexedSource providePlaybackController(ServicesModule instance,
        AudiobookPlayableSource playableSource) {
      return Preconditions.checkNotNullFromProvides(instance.provideIndexedSource(playableSource));
    }

    public static IndexedSourceFactory create(ServicesModule module,
        In.a_2 playableSourceProvider) {
      return new IndexedSourceFactory(module, playableSourceProvider);
    }

    @Override
    public IndexedSource get() {
      return providePlaybackController(module, (AudiobookPlayableSource) playableSourceProvider.get());
    }
  }
}
