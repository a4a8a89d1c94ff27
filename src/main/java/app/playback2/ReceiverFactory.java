/*
 * Dagger factory for PlaybackSpeedCase, which needs only the app repository and a logger; get()
 * resolves both providers, and newInstance constructs a new case from them on every call.
 */
package app.playback2;

import app.data.AppRepository;
import logging.Logger2;

import inject.Provider;

import dagger.internal.Factory;

public final class ReceiverFactory implements Factory<PlaybackSpeedCase> {
  private final Provider<AppRepository> repositoryProvider;

  private final Provider<Logger2> logInterfaceProvider;

  public ReceiverFactory(Provider<AppRepository> repositoryProvider,
      Provider<Logger2> logInterfaceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.logInterfaceProvider = logInterfaceProvider;
  }

  @Override
  public PlaybackSpeedCase get() {
    return newInstance(repositoryProvider.get(), logInterfaceProvider.get());
  }

  public static ReceiverFactory create(Provider<AppRepository> repositoryProvider,
      Provider<Logger2> logInterfaceProvider) {
    return new ReceiverFactory(repositoryProvider, logInterfaceProvider);
  }

  /**
   * Usable directly when both dependencies are already at hand.
   */
  public static PlaybackSpeedCase newInstance(AppRepository repository, Logger2 logInterface) {
    return new PlaybackSpeedCase(repository, logInterface);
  }
}
