/*
 * Dagger factory for AutoplayAction, taking the app repository, the API service, an analytics
 * tracker and a logger. get() resolves the four providers in that order and hands the values to
 * newInstance, which calls the AutoplayAction constructor. Each get() therefore produces a
 * separate action, while any sharing of the dependencies rests on what the providers return.
 */
package app.playback2;

import app.data.AnalyticsTracker;
import app.data.ApiService;
import app.data.AppRepository;
import logging.Logger2;

import inject.Provider;

import dagger.internal.Factory;

public final class PresenterFactory implements Factory<AutoplayAction> {
  private final Provider<AppRepository> repositoryProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<Logger2> logInterfaceProvider;

  public PresenterFactory(Provider<AppRepository> repositoryProvider,
      Provider<ApiService> apiServiceProvider, Provider<AnalyticsTracker> trackerProvider,
      Provider<Logger2> logInterfaceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.trackerProvider = trackerProvider;
    this.logInterfaceProvider = logInterfaceProvider;
  }

  @Override
  public AutoplayAction get() {
    return newInstance(repositoryProvider.get(), apiServiceProvider.get(), trackerProvider.get(), logInterfaceProvider.get());
  }

  /**
   * Same as the constructor; no provider is called.
   */
  public static PresenterFactory create(Provider<AppRepository> repositoryProvider,
      Provider<ApiService> apiServiceProvider, Provider<AnalyticsTracker> trackerProvider,
      Provider<Logger2> logInterfaceProvider) {
    return new PresenterFactory(repositoryProvider, apiServiceProvider, trackerProvider, logInterfaceProvider);
  }

  /**
   * Builds an AutoplayAction from already-resolved dependencies.
   */
  public static AutoplayAction newInstance(AppRepository repository, ApiService apiService,
      AnalyticsTracker tracker, Logger2 logInterface) {
    return new AutoplayAction(repository, apiService, tracker, logInterface);
  }
}
