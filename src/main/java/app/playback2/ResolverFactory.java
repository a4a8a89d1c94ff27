/*
 * Dagger factory that supplies SkipDistanceCase from the app repository and a logger, resolving
 * both providers inside get() and constructing a new case through newInstance each time.
 */
package app.playback2;

import app.data.AppRepository;
import logging.Logger2;

import inject.Provider;

import dagger.internal.Factory;

public final class ResolverFactory implements Factory<SkipDistanceCase> {
  private final Provider<AppRepository> repositoryProvider;

  private final Provider<Logger2> logInterfaceProvider;

  public ResolverFactory(Provider<AppRepository> repositoryProvider,
      Provider<Logger2> logInterfaceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.logInterfaceProvider = logInterfaceProvider;
  }

  @Override
  public SkipDistanceCase get() {
    return newInstance(repositoryProvider.get(), logInterfaceProvider.get());
  }

  /**
   * Creates the factory without resolving either provider.
   */
  public static ResolverFactory create(Provider<AppRepository> repositoryProvider,
      Provider<Logger2> logInterfaceProvider) {
    return new ResolverFactory(repositoryProvider, logInterfaceProvider);
  }

  public static SkipDistanceCase newInstance(AppRepository repository, Logger2 logInterface) {
    return new SkipDistanceCase(repository, logInterface);
  }
}
