/*
 * Builds NavigateSkipIntervalMenuCase instances for dependency injection. Five providers are
 * stored at construction. Every get() resolves them in declaration order and forwards the results
 * to newInstance, so each call returns a newly allocated use case and the factory holds no
 * per-call state. The static create() sits alongside the constructor as another way to obtain a
 * factory, and newInstance can be called directly with dependencies obtained elsewhere.
 */
package app.playback2;

import app.data.AnalyticsTracker;
import app.data.ApiService;
import app.data.AppRepository;
import app.data.NavigationController;
import dagger.internal.Factory;
import logging.Logger2;

public final class ReaderQuintFactoryD implements Factory<NavigateSkipIntervalMenuCase> {
  private final In.a_2<AppRepository> appRepositoryProvider;

  private final In.a_2<NavigationController> navigationControllerProvider;

  private final In.a_2<ApiService> apiServiceProvider;

  private final In.a_2<AnalyticsTracker> analyticsTrackerProvider;

  private final In.a_2<Logger2> loggerProvider;

  public ReaderQuintFactoryD(In.a_2<AppRepository> appRepositoryProvider,
      In.a_2<NavigationController> navigationControllerProvider,
      In.a_2<ApiService> apiServiceProvider, In.a_2<AnalyticsTracker> analyticsTrackerProvider,
      In.a_2<Logger2> loggerProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public NavigateSkipIntervalMenuCase get() {
    // Each provider is called once per get(). An exception from a provider propagates and leaves
    // later providers untouched.
    return newInstance(appRepositoryProvider.get(), navigationControllerProvider.get(), apiServiceProvider.get(), analyticsTrackerProvider.get(), loggerProvider.get());
  }

  public static ReaderQuintFactoryD create(In.a_2<AppRepository> appRepositoryProvider,
      In.a_2<NavigationController> navigationControllerProvider,
      In.a_2<ApiService> apiServiceProvider, In.a_2<AnalyticsTracker> analyticsTrackerProvider,
      In.a_2<Logger2> loggerProvider) {
    return new ReaderQuintFactoryD(appRepositoryProvider, navigationControllerProvider, apiServiceProvider, analyticsTrackerProvider, loggerProvider);
  }

  /**
   * Takes the dependencies in the same order as the use case constructor, which differs from the
   * order in ReaderQuintFactoryC.
   */
  public static NavigateSkipIntervalMenuCase newInstance(AppRepository appRepository,
      NavigationController navigationController, ApiService apiService,
      AnalyticsTracker analyticsTracker, Logger2 logger) {
    return new NavigateSkipIntervalMenuCase(appRepository, navigationController, apiService, analyticsTracker, logger);
  }
}
