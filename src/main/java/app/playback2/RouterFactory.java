/*
 * Dagger factory producing AudioControlCommandHandler instances from the API service, an analytics
 * tracker, the autoplay events object and a logger; no app repository is involved. get() resolves
 * the four providers in that order and hands them to newInstance, which calls the handler
 * constructor, so each call returns a new handler.
 */
package app.playback2;

import app.data.AnalyticsTracker;
import app.data.ApiService;
import app.viewer.events.AutoplayEvents;
import logging.Logger2;

import inject.Provider;

import dagger.internal.Factory;

public final class RouterFactory implements Factory<AudioControlCommandHandler> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  /**
   * The autoplay events dependency is resolved on every get(), so handlers share it only if its
   * provider returns a shared instance.
   */
  private final Provider<AutoplayEvents> autoplayEventsProvider;

  private final Provider<Logger2> logInterfaceProvider;

  public RouterFactory(Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsTracker> trackerProvider, Provider<AutoplayEvents> autoplayEventsProvider,
      Provider<Logger2> logInterfaceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.trackerProvider = trackerProvider;
    this.autoplayEventsProvider = autoplayEventsProvider;
    this.logInterfaceProvider = logInterfaceProvider;
  }

  @Override
  public AudioControlCommandHandler get() {
    return newInstance(apiServiceProvider.get(), trackerProvider.get(), autoplayEventsProvider.get(), logInterfaceProvider.get());
  }

  public static RouterFactory create(Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<AutoplayEvents> autoplayEventsProvider, Provider<Logger2> logInterfaceProvider) {
    return new RouterFactory(apiServiceProvider, trackerProvider, autoplayEventsProvider, logInterfaceProvider);
  }

  /**
   * Construction path used by get().
   */
  public static AudioControlCommandHandler newInstance(ApiService apiService,
      AnalyticsTracker tracker, AutoplayEvents autoplayEvents, Logger2 logInterface) {
    return new AudioControlCommandHandler(apiService, tracker, autoplayEvents, logInterface);
  }
}
