/*
 * Dagger factory that builds a CrosslinkRouterImpl from four providers, which supply the
 * repository, navigation controller, analytics tracker and logger in that order.
 */
package app.factories2;

import app.data.AnalyticsTracker;
import app.data.AppRepository;
import app.data.NavigationController;

import dagger.internal.Factory;

import In.a_2;

import logging.Logger2;

public final class TrackerFactory implements Factory<CrosslinkRouterImpl> {
  private final a_2 firstProvider;
  private final a_2 secondProvider;
  private final a_2 thirdProvider;
  private final a_2 fourthProvider;

  public TrackerFactory(a_2 firstProvider, a_2 secondProvider,
      a_2 thirdProvider, a_2 fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static TrackerFactory create(a_2 firstProvider, a_2 secondProvider,
      a_2 thirdProvider, a_2 fourthProvider) {
    return new TrackerFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  /**
   * Static path for callers that already hold the four dependencies; get() funnels into it after
   * resolving the providers.
   */
  public static CrosslinkRouterImpl newInstance(AppRepository repository,
      NavigationController navigationController, AnalyticsTracker analyticsTracker,
      Logger2 logger) {
    return new CrosslinkRouterImpl(repository, navigationController, analyticsTracker, logger);
  }

  @Override
  public CrosslinkRouterImpl get() {
    // Every provider is queried on each call, so each get() builds a new router; a provider that
    // supplies another type fails its cast with ClassCastException.
    return newInstance((AppRepository) firstProvider.get(),
        (NavigationController) secondProvider.get(),
        (AnalyticsTracker) thirdProvider.get(),
        (Logger2) fourthProvider.get());
  }
}
