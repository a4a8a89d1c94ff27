package app.di3;

import app.audio.playback.SleepTimerBridge;

import audioplayer.SleepTimerTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SleepTimerControllerBinding implements Factory<SleepTimerTracker> {
  /**
   * Passes the bridge to the module. A null controller from the module throws
   * NullPointerException.
   */
  @SuppressWarnings("unused")
  public static SleepTimerTracker provideSleepTimerController(AudioModule instance, SleepTimerBridge sleepTimerBridge) {
    return Preconditions.checkNotNullFromProvides(instance.provideSleepTimerTracker(sleepTimerBridge));
  }
}
