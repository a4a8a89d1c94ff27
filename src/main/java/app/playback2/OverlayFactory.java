/*
 * Dagger factory that builds MiniPlayerVisibilityAction from a navigation controller, the app
 * repository, the API service and a logger. The providers are stored at construction and resolved
 * together inside get(), navigation controller first. The values then go to newInstance, which
 * calls the action constructor, so every get() returns a new action.
 */
package app.playback2;

import app.data.ApiService;
import app.data.AppRepository;
import app.data.NavigationController;
import logging.Logger2;

import inject.Provider;

import dagger.internal.Factory;

public final class OverlayFactory implements Factory<MiniPlayerVisibilityAction> {
  private final Provider<NavigationController> navigationControllerProvider;

  private final Provider<AppRepository> repositoryProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Logger2> logInterfaceProvider;

  public OverlayFactory(Provider<NavigationController> navigationControllerProvider,
      Provider<AppRepository> repositoryProvider, Provider<ApiService> apiServiceProvider,
      Provider<Logger2> logInterfaceProvider) {
    this.navigationControllerProvider = navigationControllerProvider;
    this.repositoryProvider = repositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.logInterfaceProvider = logInterfaceProvider;
  }

  @Override
  public MiniPlayerVisibilityAction get() {
    // The argument order follows the constructor, which puts the navigation controller ahead of
    // the repository, unlike the other playback factories, where the repository or the API service
    // comes first.
    return newInstance(navigationControllerProvider.get(), repositoryProvider.get(), apiServiceProvider.get(), logInterfaceProvider.get());
  }

  public static OverlayFactory create(
      Provider<NavigationController> navigationControllerProvider,
      Provider<AppRepository> repositoryProvider, Provider<ApiService> apiServiceProvider,
      Provider<Logger2> logInterfaceProvider) {
    return new OverlayFactory(navigationControllerProvider, repositoryProvider, apiServiceProvider, logInterfaceProvider);
  }

  /**
   * Direct construction without providers; get() goes through this same path.
   */
  public static MiniPlayerVisibilityAction newInstance(
      NavigationController navigationController, AppRepository repository, ApiService apiService,
      Logger2 logInterface) {
    return new MiniPlayerVisibilityAction(navigationController, repository, apiService, logInterface);
  }
}
