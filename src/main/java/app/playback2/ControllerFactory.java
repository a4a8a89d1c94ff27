/*
 * Dagger factory for SetSeekPreviewPositionCase, which needs only the API service and a logger;
 * each get() resolves both providers and builds a new case through newInstance.
 */
package app.playback2;

import app.data.ApiService;
import logging.Logger2;

import inject.Provider;

import dagger.internal.Factory;

public final class ControllerFactory implements Factory<SetSeekPreviewPositionCase> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Logger2> logInterfaceProvider;

  public ControllerFactory(Provider<ApiService> apiServiceProvider,
      Provider<Logger2> logInterfaceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.logInterfaceProvider = logInterfaceProvider;
  }

  @Override
  public SetSeekPreviewPositionCase get() {
    return newInstance(apiServiceProvider.get(), logInterfaceProvider.get());
  }

  public static ControllerFactory create(Provider<ApiService> apiServiceProvider,
      Provider<Logger2> logInterfaceProvider) {
    return new ControllerFactory(apiServiceProvider, logInterfaceProvider);
  }

  /**
   * Constructs the case from resolved values, in the same order that get() passes them.
   */
  public static SetSeekPreviewPositionCase newInstance(ApiService apiService,
      Logger2 logInterface) {
    return new SetSeekPreviewPositionCase(apiService, logInterface);
  }
}
