package app.di3;

import app.audioplayer2.PlaybackController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that calls the module on every get(). Any reuse of the controller is up to the
 * module.
 */
public final class PlaybackControllerFactory implements Factory<PlaybackController> {
  private final ServicesModule module;

  public PlaybackControllerFactory(ServicesModule module) {
    this.module = module;
  }

  public static PlaybackControllerFactory create(ServicesModule module) {
    return new PlaybackControllerFactory(module);
  }

  /**
   * Throws NullPointerException when the module returns null.
   */
  public static PlaybackController providePlaybackController(ServicesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePlaybackController());
  }

  @Override
  public PlaybackController get() {
    return providePlaybackController(module);
  }
}
