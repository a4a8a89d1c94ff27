/*
 * Supplies RequestSource to the graph. get() takes the value from playbackRequestProvider, casts
 * it to AudiobookTokenFetcher and passes it, with the stored ServicesModule, to the static helper.
 * Nothing is cached, so every get() makes a fresh module call.
 */
package app.di3;

import app.audiobook3.AudiobookTokenFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.data.sources.RequestSource;

public final class AudioPlayerFactory implements Factory<RequestSource> {
  private final ServicesModule module;

  /**
   * Source of the AudiobookTokenFetcher argument; its value is cast in get(), so any other type
   * fails there with ClassCastException.
   */
  private final In.a_2 playbackRequestProvider;

  public AudioPlayerFactory(ServicesModule module,
      In.a_2 playbackRequestProvider) {
    this.module = module;
    this.playbackRequestProvider = playbackRequestProvider;
  }

  /**
   * Yields RequestSource through the module's provideAudiobookTokenFetcher with an
   * AudiobookTokenFetcher; a null result throws NullPointerException.
   */
  public static RequestSource provideAudioPlayer(ServicesModule instance,
      AudiobookTokenFetcher playbackRequest) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudiobookTokenFetcher(playbackRequest));
  }

  public static AudioPlayerFactory create(ServicesModule module,
      In.a_2 playbackRequestProvider) {
    return new AudioPlayerFactory(module, playbackRequestProvider);
  }

  @Override
  public RequestSource get() {
    return provideAudioPlayer(module, (AudiobookTokenFetcher) playbackRequestProvider.get());
  }
}
