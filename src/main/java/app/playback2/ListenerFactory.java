/*
 * Dagger factory supplying SkipDistanceAction, built from the app repository, the API service, an
 * analytics tracker and a logger. get() resolves each provider once per call, repository first,
 * and forwards the values to newInstance, which constructs a new action every time. The factory
 * itself holds only the four providers.
 */
package app.playback2;

import app.data.AnalyticsTracker;
import app.data.ApiService;
import app.data.AppRepository;
import logging.Logger2;

import inject.Provider;

import dagger.internal.Factory;

public final class ListenerFactory implements Factory<SkipDistanceAction> {
  private final Provider<AppRepository> repositoryProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<Logger2> logInterfaceProvider;

  public ListenerFactory(Provider<AppRepository> repositoryProvider,
      Provider<ApiService> apiServiceProvider, Provider<AnalyticsTracker> trackerProvider,
      Provider<Logger2> logInterfaceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.trackerProvider = trackerProvider;
    this.logInterfaceProvider = logInterfaceProvider;
  }

  @Override
  public SkipDistanceAction get() {
    return newInstance(repositoryProvider.get(), apiServiceProvider.get(), trackerProvider.get(), logInterfaceProvider.get());
  }

  /**
   * Creates a factory over the given providers without calling them.
   */
  public static ListenerFactory create(Provider<AppRepository> repositoryProvider,
      Provider<ApiService> apiServiceProvider, Provider<AnalyticsTracker> trackerProvider,
      Provider<Logger2> logInterfaceProvider) {
    return new ListenerFactory(repositoryProvider, apiServiceProvider, trackerProvider, logInterfaceProvider);
  }

  /**
   * Takes resolved dependencies in the order of the action's constructor and returns a new
   * SkipDistanceAction.
   */
  public static SkipDistanceAction newInstance(AppRepository repository, ApiService apiService,
      AnalyticsTracker tracker, Logger2 logInterface) {
    return new SkipDistanceAction(repository, apiService, tracker, logInterface);
  }
}
