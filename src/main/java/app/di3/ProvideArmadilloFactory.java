/*
 * Supplies an AudiobookPlaybackController from PlaybackModule with no inputs and checks the result
 * for null each time.
 */
package app.di3;

import com.solvirel.app.audiobooks.armadillo.AudiobookPlaybackController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideArmadilloFactory implements Factory<AudiobookPlaybackController> {
  private final PlaybackModule module;

  public ProvideArmadilloFactory(PlaybackModule module) {
    this.module = module;
  }

  public static ProvideArmadilloFactory create(PlaybackModule module) {
    return new ProvideArmadilloFactory(module);
  }

  public static AudiobookPlaybackController provideArmadillo(PlaybackModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudiobookPlaybackController());
  }

  /**
   * Calls the module on every get(); provideAudiobookPlaybackController alone decides whether the
   * same controller comes back each time.
   */
  @Override
  public AudiobookPlaybackController get() {
    return provideArmadillo(module);
  }
}
