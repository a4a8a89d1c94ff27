/*
 * Supplies a ReadingProgressListener straight from PlaybackModule.provideReadingProgressListener
 * with no inputs; ProvideListenerSetupFactory takes this type as one of its six inputs.
 */
package app.di3;

import app.audio.tracking.ReadingProgressListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideReadingProgressListenerFactory implements Factory<ReadingProgressListener> {
  private final PlaybackModule module;

  public ProvideReadingProgressListenerFactory(PlaybackModule module) {
    this.module = module;
  }

  public static ProvideReadingProgressListenerFactory create(PlaybackModule module) {
    return new ProvideReadingProgressListenerFactory(module);
  }

  /**
   * Each call asks the module again and throws NullPointerException if the module returns null.
   */
  public static ReadingProgressListener provideReadingProgressListener(PlaybackModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideReadingProgressListener());
  }

  @Override
  public ReadingProgressListener get() {
    return provideReadingProgressListener(module);
  }
}
