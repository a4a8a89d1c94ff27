/*
 * Exposes one static helper that obtains AudioPrefs from AudioModule.provideAudioPrefs using an
 * AudioPrefsBridge, and rejects a null result with NullPointerException.
 */
package app.di3;

import audioplayer.AudioPrefs;

import app.audio.playback.AudioPrefsBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AnalyticsEventTrackerFactory implements Factory<AudioPrefs> {
  public static AudioPrefs provideAnalyticsEvent(AudioModule instance,
      AudioPrefsBridge eventTrackerManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioPrefs(eventTrackerManager));
  }
}
