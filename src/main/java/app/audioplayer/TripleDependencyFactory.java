/*
 * Produces a new AutoplayViewModel on each get() from three stored In.a_2 values. They are read in
 * order and cast to NavigationHandler, AutoplaySetting and ActionEvents.
 */
package app.audioplayer;

import app.discovery.events.NavigationHandler;
import app.navigation2.AutoplaySetting;
import app.viewer.events.ActionEvents;
import dagger.internal.Factory;

public final class TripleDependencyFactory implements Factory<AutoplayViewModel> {
  private final In.a_2 navigationHandler;

  /**
   * Its value is cast to AutoplaySetting in get() and becomes the view model's second argument.
   */
  private final In.a_2 eventBus;

  private final In.a_2 actionEvents;

  public TripleDependencyFactory(In.a_2 provider, In.a_2 provider2,
      In.a_2 provider3) {
    this.navigationHandler = provider;
    this.eventBus = provider2;
    this.actionEvents = provider3;
  }

  public static TripleDependencyFactory create(In.a_2 provider, In.a_2 provider2,
      In.a_2 provider3) {
    return new TripleDependencyFactory(provider, provider2, provider3);
  }

  /**
   * Parameters pass straight through in the same order, with no null checks.
   */
  public static AutoplayViewModel newAutoplayViewModel(NavigationHandler navigationHandler,
      AutoplaySetting eventBus, ActionEvents actionEvents) {
    return new AutoplayViewModel(navigationHandler, eventBus, actionEvents);
  }

  @Override
  public AutoplayViewModel get() {
    return newAutoplayViewModel((NavigationHandler) this.navigationHandler.get(), (AutoplaySetting) this.eventBus.get(), (ActionEvents) this.actionEvents.get());
  }
}
