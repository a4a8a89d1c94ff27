/*
 * Produces an AudioSessionLogger from an AudioAnalytics through
 * PlaybackModule.provideAudioSessionLogger, and turns a null result into NullPointerException.
 */
package app.di3;

import app.audio4.AudioAnalytics;
import app.audio4.AudioSessionLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideAudioSessionLoggerFactory implements Factory<AudioSessionLogger> {
  private final PlaybackModule module;

  private final a_2<AudioAnalytics> dependencyProvider;

  public ProvideAudioSessionLoggerFactory(PlaybackModule module, a_2<AudioAnalytics> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideAudioSessionLoggerFactory create(PlaybackModule module,
      a_2<AudioAnalytics> dependencyProvider) {
    return new ProvideAudioSessionLoggerFactory(module, dependencyProvider);
  }

  /**
   * get() funnels through here, so this one call to the module and its null check serve both the
   * factory and direct static callers.
   */
  public static AudioSessionLogger provideAudioSessionLogger(PlaybackModule instance, AudioAnalytics dependency) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioSessionLogger(dependency));
  }

  @Override
  public AudioSessionLogger get() {
    // The AudioAnalytics is looked up anew on each get().
    return provideAudioSessionLogger(module, dependencyProvider.get());
  }
}
