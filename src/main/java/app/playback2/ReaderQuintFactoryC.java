/*
 * Wires NavigatePlaybackSpeedMenuCase into Dagger's Factory contract. The factory keeps five
 * providers, and each get() fetches one value from every provider and passes them to newInstance.
 * newInstance calls the constructor with new, so results are never shared between calls. Unlike
 * ReaderQuintFactory, ReaderQuintFactoryB, ReaderQuintFactoryD and ReaderQuintFactoryE, this
 * factory puts ApiService before NavigationController, matching the NavigatePlaybackSpeedMenuCase
 * constructor.
 */
package app.playback2;

import app.data.AnalyticsTracker;
import app.data.ApiService;
import app.data.AppRepository;
import app.data.NavigationController;
import dagger.internal.Factory;
import logging.Logger2;

public final class ReaderQuintFactoryC implements Factory<NavigatePlaybackSpeedMenuCase> {
  private final In.a_2<AppRepository> appRepositoryProvider;

  private final In.a_2<ApiService> apiServiceProvider;

  private final In.a_2<NavigationController> navigationControllerProvider;

  private final In.a_2<AnalyticsTracker> analyticsTrackerProvider;

  private final In.a_2<Logger2> loggerProvider;

  public ReaderQuintFactoryC(In.a_2<AppRepository> appRepositoryProvider,
      In.a_2<ApiService> apiServiceProvider,
      In.a_2<NavigationController> navigationControllerProvider,
      In.a_2<AnalyticsTracker> analyticsTrackerProvider, In.a_2<Logger2> loggerProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public NavigatePlaybackSpeedMenuCase get() {
    // Evaluation order is AppRepository, ApiService, NavigationController, AnalyticsTracker,
    // Logger2. A provider that throws stops the remaining ones from being queried.
    return newInstance(appRepositoryProvider.get(), apiServiceProvider.get(), navigationControllerProvider.get(), analyticsTrackerProvider.get(), loggerProvider.get());
  }

  public static ReaderQuintFactoryC create(In.a_2<AppRepository> appRepositoryProvider,
      In.a_2<ApiService> apiServiceProvider,
      In.a_2<NavigationController> navigationControllerProvider,
      In.a_2<AnalyticsTracker> analyticsTrackerProvider, In.a_2<Logger2> loggerProvider) {
    // Equivalent to calling the constructor, and both keep the providers exactly as given.
    return new ReaderQuintFactoryC(appRepositoryProvider, apiServiceProvider, navigationControllerProvider, analyticsTrackerProvider, loggerProvider);
  }

  public static NavigatePlaybackSpeedMenuCase newInstance(AppRepository appRepository,
      ApiService apiService, NavigationController navigationController,
      AnalyticsTracker analyticsTracker, Logger2 logger) {
    return new NavigatePlaybackSpeedMenuCase(appRepository, apiService, navigationController, analyticsTracker, logger);
  }
}
