/*
 * Dagger factory that builds AudioPlayerStateUseCase from the app repository, a navigation
 * controller, the API service, a main coroutine context and a logger. The providers are stored
 * untouched. get() resolves all five and passes them to newInstance, which calls the use case
 * constructor, so each get() gives a new use case.
 */
package app.playback2;

import app.data.ApiService;
import app.data.AppRepository;
import app.data.NavigationController;
import logging.Logger2;

import inject.Provider;

import dagger.internal.Factory;

import kotlin.coroutines.CoroutineContext;

public final class TransformerFactory2 implements Factory<AudioPlayerStateUseCase> {
  private final Provider<AppRepository> repositoryProvider;

  private final Provider<NavigationController> navigationControllerProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * This factory's coroutine context parameter is named mainContext, whereas the annotation
   * repository factories take one named ioContext; the value passed on is whatever this provider
   * returns.
   */
  private final Provider<CoroutineContext> mainContextProvider;

  private final Provider<Logger2> logInterfaceProvider;

  public TransformerFactory2(Provider<AppRepository> repositoryProvider,
      Provider<NavigationController> navigationControllerProvider,
      Provider<ApiService> apiServiceProvider, Provider<CoroutineContext> mainContextProvider,
      Provider<Logger2> logInterfaceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.mainContextProvider = mainContextProvider;
    this.logInterfaceProvider = logInterfaceProvider;
  }

  @Override
  public AudioPlayerStateUseCase get() {
    // All five providers are asked on every call, in constructor order.
    return newInstance(repositoryProvider.get(), navigationControllerProvider.get(), apiServiceProvider.get(), mainContextProvider.get(), logInterfaceProvider.get());
  }

  public static TransformerFactory2 create(Provider<AppRepository> repositoryProvider,
      Provider<NavigationController> navigationControllerProvider,
      Provider<ApiService> apiServiceProvider, Provider<CoroutineContext> mainContextProvider,
      Provider<Logger2> logInterfaceProvider) {
    return new TransformerFactory2(repositoryProvider, navigationControllerProvider, apiServiceProvider, mainContextProvider, logInterfaceProvider);
  }

  /**
   * Takes the resolved repository, navigation controller, API service, context and logger and
   * constructs the use case directly.
   */
  public static AudioPlayerStateUseCase newInstance(AppRepository repository,
      NavigationController navigationController, ApiService apiService, CoroutineContext mainContext,
      Logger2 logInterface) {
    return new AudioPlayerStateUseCase(repository, navigationController, apiService, mainContext, logInterface);
  }
}
