/*
 * Dagger factory that creates SeekToJumpBackPositionCase objects from the app repository, the API
 * service and a logger. get() resolves the three providers in that order and calls newInstance,
 * which constructs a new case each time.
 */
package app.playback2;

import app.data.ApiService;
import app.data.AppRepository;
import logging.Logger2;

import inject.Provider;

import dagger.internal.Factory;

public final class BoundaryFactory implements Factory<SeekToJumpBackPositionCase> {
  private final Provider<AppRepository> repositoryProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Logger2> logInterfaceProvider;

  public BoundaryFactory(Provider<AppRepository> repositoryProvider,
      Provider<ApiService> apiServiceProvider, Provider<Logger2> logInterfaceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.logInterfaceProvider = logInterfaceProvider;
  }

  @Override
  public SeekToJumpBackPositionCase get() {
    return newInstance(repositoryProvider.get(), apiServiceProvider.get(), logInterfaceProvider.get());
  }

  /**
   * Stores the providers without resolving them.
   */
  public static BoundaryFactory create(Provider<AppRepository> repositoryProvider,
      Provider<ApiService> apiServiceProvider, Provider<Logger2> logInterfaceProvider) {
    return new BoundaryFactory(repositoryProvider, apiServiceProvider, logInterfaceProvider);
  }

  /**
   * Construction path shared by get() and by direct callers.
   */
  public static SeekToJumpBackPositionCase newInstance(AppRepository repository,
      ApiService apiService, Logger2 logInterface) {
    return new SeekToJumpBackPositionCase(repository, apiService, logInterface);
  }
}
