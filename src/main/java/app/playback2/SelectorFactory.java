/*
 * Dagger factory that creates SeekToPreviewPositionCase from the API service, an analytics tracker
 * and a logger. get() resolves the providers in that order and forwards them to newInstance, which
 * builds a new case per call.
 */
package app.playback2;

import app.data.AnalyticsTracker;
import app.data.ApiService;
import logging.Logger2;

import inject.Provider;

import dagger.internal.Factory;

public final class SelectorFactory implements Factory<SeekToPreviewPositionCase> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<Logger2> logInterfaceProvider;

  public SelectorFactory(Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsTracker> trackerProvider, Provider<Logger2> logInterfaceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.trackerProvider = trackerProvider;
    this.logInterfaceProvider = logInterfaceProvider;
  }

  @Override
  public SeekToPreviewPositionCase get() {
    return newInstance(apiServiceProvider.get(), trackerProvider.get(), logInterfaceProvider.get());
  }

  /**
   * Stores the three providers; none is called until get().
   */
  public static SelectorFactory create(Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsTracker> trackerProvider, Provider<Logger2> logInterfaceProvider) {
    return new SelectorFactory(apiServiceProvider, trackerProvider, logInterfaceProvider);
  }

  public static SeekToPreviewPositionCase newInstance(ApiService apiService,
      AnalyticsTracker tracker, Logger2 logInterface) {
    return new SeekToPreviewPositionCase(apiService, tracker, logInterface);
  }
}
