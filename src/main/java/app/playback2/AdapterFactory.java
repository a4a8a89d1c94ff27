/*
 * Dagger factory for SetPlaybackSpeedCase, taking the API service, the app repository, an
 * analytics tracker and a logger. The providers are stored as given and resolved only inside
 * get(), which passes the four values to newInstance. newInstance calls the SetPlaybackSpeedCase
 * constructor, so each get() returns a new case object.
 */
package app.playback2;

import app.data.AnalyticsTracker;
import app.data.ApiService;
import app.data.AppRepository;
import logging.Logger2;

import inject.Provider;

import dagger.internal.Factory;

public final class AdapterFactory implements Factory<SetPlaybackSpeedCase> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppRepository> repositoryProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<Logger2> logInterfaceProvider;

  public AdapterFactory(Provider<ApiService> apiServiceProvider,
      Provider<AppRepository> repositoryProvider, Provider<AnalyticsTracker> trackerProvider,
      Provider<Logger2> logInterfaceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.trackerProvider = trackerProvider;
    this.logInterfaceProvider = logInterfaceProvider;
  }

  @Override
  public SetPlaybackSpeedCase get() {
    // The API service is resolved first here, while several sibling factories in this package put
    // the repository first; the order follows this class's constructor.
    return newInstance(apiServiceProvider.get(), repositoryProvider.get(), trackerProvider.get(), logInterfaceProvider.get());
  }

  public static AdapterFactory create(Provider<ApiService> apiServiceProvider,
      Provider<AppRepository> repositoryProvider, Provider<AnalyticsTracker> trackerProvider,
      Provider<Logger2> logInterfaceProvider) {
    return new AdapterFactory(apiServiceProvider, repositoryProvider, trackerProvider, logInterfaceProvider);
  }

  /**
   * Builds the case directly from already-resolved dependencies.
   */
  public static SetPlaybackSpeedCase newInstance(ApiService apiService, AppRepository repository,
      AnalyticsTracker tracker, Logger2 logInterface) {
    return new SetPlaybackSpeedCase(apiService, repository, tracker, logInterface);
  }
}
