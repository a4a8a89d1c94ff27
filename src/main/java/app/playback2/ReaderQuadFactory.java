/*
 * Supplies EndAudioSessionUseCase instances through Dagger's Factory interface. The constructor or
 * the static create() stores four providers, and get() pulls one value from each. Those values go
 * to newInstance, which calls the use case constructor with new, so no instance is reused between
 * calls. newInstance can also be called directly when the four dependencies are already at hand.
 */
package app.playback2;

import app.data.AnalyticsTracker;
import app.data.ApiService;
import app.data.AppRepository;
import dagger.internal.Factory;
import logging.Logger2;

public final class ReaderQuadFactory implements Factory<EndAudioSessionUseCase> {
  private final In.a_2<ApiService> apiServiceProvider;

  private final In.a_2<AppRepository> appRepositoryProvider;

  private final In.a_2<AnalyticsTracker> analyticsTrackerProvider;

  private final In.a_2<Logger2> loggerProvider;

  public ReaderQuadFactory(In.a_2<ApiService> apiServiceProvider,
      In.a_2<AppRepository> appRepositoryProvider,
      In.a_2<AnalyticsTracker> analyticsTrackerProvider, In.a_2<Logger2> loggerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public EndAudioSessionUseCase get() {
    // Arguments are evaluated left to right, so providers are queried in field order. An exception
    // from one skips the rest.
    return newInstance(apiServiceProvider.get(), appRepositoryProvider.get(), analyticsTrackerProvider.get(), loggerProvider.get());
  }

  public static ReaderQuadFactory create(In.a_2<ApiService> apiServiceProvider,
      In.a_2<AppRepository> appRepositoryProvider,
      In.a_2<AnalyticsTracker> analyticsTrackerProvider, In.a_2<Logger2> loggerProvider) {
    return new ReaderQuadFactory(apiServiceProvider, appRepositoryProvider, analyticsTrackerProvider, loggerProvider);
  }

  public static EndAudioSessionUseCase newInstance(ApiService apiService,
      AppRepository appRepository, AnalyticsTracker analyticsTracker, Logger2 logger) {
    return new EndAudioSessionUseCase(apiService, appRepository, analyticsTracker, logger);
  }
}
