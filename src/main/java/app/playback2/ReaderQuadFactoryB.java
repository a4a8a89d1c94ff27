/*
 * Turns four stored providers into an AudioPlayerExitHandler on demand. create() and the public
 * constructor are interchangeable ways to capture the providers. get() reads each provider once
 * per call and forwards the values to newInstance, whose parameter order is the one the handler's
 * constructor expects. Code that already holds the dependencies can call newInstance and bypass
 * the providers entirely.
 */
package app.playback2;

import app.data.ApiService;
import app.data.AppRepository;
import app.data.NavigationController;
import dagger.internal.Factory;
import logging.Logger2;

/**
 * Dagger Factory for AudioPlayerExitHandler. Each get() returns a new instance, and nothing is cached
 * here.
 */
public final class ReaderQuadFactoryB implements Factory<AudioPlayerExitHandler> {
  private final In.a_2<AppRepository> appRepositoryProvider;

  private final In.a_2<ApiService> apiServiceProvider;

  private final In.a_2<NavigationController> navigationControllerProvider;

  private final In.a_2<Logger2> loggerProvider;

  public ReaderQuadFactoryB(In.a_2<AppRepository> appRepositoryProvider,
      In.a_2<ApiService> apiServiceProvider,
      In.a_2<NavigationController> navigationControllerProvider, In.a_2<Logger2> loggerProvider) {
    // Providers are stored without a null check, so a missing one surfaces as a
    // NullPointerException only when get() first runs.
    this.appRepositoryProvider = appRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AudioPlayerExitHandler get() {
    // ApiService comes before NavigationController here, matching the AudioPlayerExitHandler
    // constructor rather than the quint factories.
    return newInstance(appRepositoryProvider.get(), apiServiceProvider.get(), navigationControllerProvider.get(), loggerProvider.get());
  }

  public static ReaderQuadFactoryB create(In.a_2<AppRepository> appRepositoryProvider,
      In.a_2<ApiService> apiServiceProvider,
      In.a_2<NavigationController> navigationControllerProvider, In.a_2<Logger2> loggerProvider) {
    return new ReaderQuadFactoryB(appRepositoryProvider, apiServiceProvider, navigationControllerProvider, loggerProvider);
  }

  /**
   * Uses no factory state, so it can be called without creating a factory.
   */
  public static AudioPlayerExitHandler newInstance(AppRepository appRepository, ApiService apiService,
      NavigationController navigationController, Logger2 logger) {
    return new AudioPlayerExitHandler(appRepository, apiService, navigationController, logger);
  }
}
