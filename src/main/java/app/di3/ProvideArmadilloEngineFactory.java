/*
 * Offers one static helper that gets an AudiobookNotifier for an Application from PlaybackModule
 * and throws NullPointerException on null; the abstract class adds no get().
 */
package app.di3;

import android.app.Application;

import com.solvirel.app.audiobooks.armadillo.AudiobookNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideArmadilloEngineFactory implements Factory<AudiobookNotifier> {
  public static AudiobookNotifier provideEngine(PlaybackModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudiobookNotifier(application));
  }
}
