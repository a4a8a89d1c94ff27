/*
 * Offers one static helper that asks AudioModule.provideAudioAnalytics for an AudioPlayerAnalytics
 * built from an AudioAnalyticsBridge; a null from the module throws NullPointerException.
 */
package app.di3;

import audioplayer.AudioPlayerAnalytics;

import app.audio.playback.AudioAnalyticsBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AnalyticsTrackerFactory implements Factory<AudioPlayerAnalytics> {
  public static AudioPlayerAnalytics provideAnalyticsTracker(AudioModule instance,
      AudioAnalyticsBridge eventTrackerManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioAnalytics(eventTrackerManager));
  }
}
