/*
 * Builds SeekToAudioPercentCase objects for Dagger. Each get() call reads both stored providers
 * and passes their results straight to the constructor through newInstance, so every call yields a
 * new instance.
 */
package app.playback2;

import app.data.ApiService;
import dagger.internal.Factory;
import logging.Logger2;

public final class ReaderPairFactory implements Factory<SeekToAudioPercentCase> {
  private final In.a_2<ApiService> apiServiceProvider;

  private final In.a_2<Logger2> loggerProvider;

  public ReaderPairFactory(In.a_2<ApiService> apiServiceProvider,
      In.a_2<Logger2> loggerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SeekToAudioPercentCase get() {
    // ApiService is fetched before Logger2. If that first get() throws, the logger provider is
    // never asked.
    return newInstance(apiServiceProvider.get(), loggerProvider.get());
  }

  public static ReaderPairFactory create(In.a_2<ApiService> apiServiceProvider,
      In.a_2<Logger2> loggerProvider) {
    return new ReaderPairFactory(apiServiceProvider, loggerProvider);
  }

  public static SeekToAudioPercentCase newInstance(ApiService apiService, Logger2 logger) {
    return new SeekToAudioPercentCase(apiService, logger);
  }
}
