package app.di3;

import app.audio.playback.SleepTimerBridge;

import app.sleeptimer.SleepTimerController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SleepTimerControllerBinding implements Factory<SleepTimerController> {
  /**
   * Passes the bridge to the module. A null controller from the module throws
   * NullPointerException.
   */
  @SuppressWarnings("unused")
  public static SleepTimerController provideSleepTimerController(AudioModule instance, SleepTimerBridge sleepTimerBridge) {
    return Preconditions.checkNotNullFromProvides(instance.provideSleepTimerTracker(sleepTimerBridge));
  }
}
