/*
 * Provides IxveTraAudioPlayerFollowPodcastAction objects built from the app repository, the API
 * service and a logger. The providers are resolved only when get() is called and are passed to
 * newInstance in that order.
 */
package app.playback2;

import app.data.ApiService;
import app.data.AppRepository;
import logging.Logger2;

import inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies IxveTraAudioPlayerFollowPodcastAction; each get() builds a new instance, so any
 * sharing must come from scoping.
 */
public final class ObserverFactory implements Factory<IxveTraAudioPlayerFollowPodcastAction> {
  private final Provider<AppRepository> repositoryProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Logger2> logInterfaceProvider;

  /**
   * Keeps the three providers as given; none is called during construction, so a missing binding
   * shows up only in get().
   */
  public ObserverFactory(Provider<AppRepository> repositoryProvider,
      Provider<ApiService> apiServiceProvider, Provider<Logger2> logInterfaceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.logInterfaceProvider = logInterfaceProvider;
  }

  @Override
  public IxveTraAudioPlayerFollowPodcastAction get() {
    // Each call asks all three providers again, so the action receives whatever each provider
    // currently supplies.
    return newInstance(repositoryProvider.get(), apiServiceProvider.get(), logInterfaceProvider.get());
  }

  /**
   * Static counterpart to the constructor, with identical parameters.
   */
  public static ObserverFactory create(Provider<AppRepository> repositoryProvider,
      Provider<ApiService> apiServiceProvider, Provider<Logger2> logInterfaceProvider) {
    return new ObserverFactory(repositoryProvider, apiServiceProvider, logInterfaceProvider);
  }

  /**
   * The argument order is fixed by the IxveTraAudioPlayerFollowPodcastAction constructor.
   */
  public static IxveTraAudioPlayerFollowPodcastAction newInstance(AppRepository repository,
      ApiService apiService, Logger2 logInterface) {
    return new IxveTraAudioPlayerFollowPodcastAction(repository, apiService, logInterface);
  }
}
