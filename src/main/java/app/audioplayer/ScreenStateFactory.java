/*
 * Builds a SleepTimerViewModel from Resources, a NavigationHandler, a SleepTimerContract, an
 * ImageCache and a SleepTimerStatusContract. The constructor keeps five In.a_2 values in that
 * order. get() reads and casts each one in turn, then hands them to newSleepTimerViewModel, so
 * every call returns a new view model.
 */
package app.audioplayer;

import android.content.res.Resources;
import app.discovery.events.NavigationHandler;
import app.viewer.events.ImageCache;
import app.viewer.events.SleepTimerContract;
import app.viewer.events.SleepTimerStatusContract;
import dagger.internal.Factory;

public final class ScreenStateFactory implements Factory<SleepTimerViewModel> {
  private final In.a_2 resources;

  private final In.a_2 navigationHandler;

  private final In.a_2 sleepTimerContract;

  private final In.a_2 imageCache;

  private final In.a_2 sleepTimerStatusContract;

  /**
   * Positions three and five carry two different contract types. Swapping them still compiles but
   * makes get() fail with a ClassCastException.
   */
  public ScreenStateFactory(In.a_2 provider, In.a_2 provider2, In.a_2 provider3,
      In.a_2 provider4, In.a_2 provider5) {
    this.resources = provider;
    this.navigationHandler = provider2;
    this.sleepTimerContract = provider3;
    this.imageCache = provider4;
    this.sleepTimerStatusContract = provider5;
  }

  public static ScreenStateFactory create(In.a_2 provider, In.a_2 provider2, In.a_2 provider3,
      In.a_2 provider4, In.a_2 provider5) {
    return new ScreenStateFactory(provider, provider2, provider3, provider4, provider5);
  }

  /**
   * Static path to the view model for callers that already hold the five dependencies; it adds no
   * logic over the constructor.
   */
  public static SleepTimerViewModel newSleepTimerViewModel(Resources resources2,
      NavigationHandler navigationHandler2, SleepTimerContract sleepTimerContract2,
      ImageCache imageCache2, SleepTimerStatusContract sleepTimerStatusContract2) {
    return new SleepTimerViewModel(resources2, navigationHandler2, sleepTimerContract2, imageCache2,
        sleepTimerStatusContract2);
  }

  @Override
  public SleepTimerViewModel get() {
    return newSleepTimerViewModel((Resources) this.resources.get(), (NavigationHandler) this.navigationHandler
        .get(), (SleepTimerContract) this.sleepTimerContract.get(), (ImageCache) this.imageCache
        .get(), (SleepTimerStatusContract) this.sleepTimerStatusContract.get());
  }
}
