/*
 * Creates an AudioSkipIntervalViewModel from a NavigationHandler, a SessionStore, a
 * SkipDistanceContract and a Logger2. The constructor stores four In.a_2 values in that order.
 * get() reads and casts each one, then calls newAudioSkipIntervalViewModel, which forwards them
 * unchanged to the constructor, so each get() returns a new instance.
 */
package app.audioplayer;

import app.discovery.events.NavigationHandler;
import app.viewer.events.SessionStore;
import app.viewer.events.SkipDistanceContract;
import dagger.internal.Factory;
import logging.Logger2;

public final class RepositoryFactory implements Factory<AudioSkipIntervalViewModel> {
  private final In.a_2 navigationHandler;

  private final In.a_2 sessionStore;

  private final In.a_2 skipDistanceContract;

  private final In.a_2 logger;

  /**
   * Parameter position decides the dependency: provider4 must yield a Logger2, or get() throws a
   * ClassCastException.
   */
  public RepositoryFactory(In.a_2 provider, In.a_2 provider2, In.a_2 provider3,
      In.a_2 provider4) {
    this.navigationHandler = provider;
    this.sessionStore = provider2;
    this.skipDistanceContract = provider3;
    this.logger = provider4;
  }

  public static RepositoryFactory create(In.a_2 provider, In.a_2 provider2,
      In.a_2 provider3, In.a_2 provider4) {
    return new RepositoryFactory(provider, provider2, provider3, provider4);
  }

  /**
   * Callable without a factory instance when all four dependencies are already at hand; it adds no
   * logic over the constructor.
   */
  public static AudioSkipIntervalViewModel newAudioSkipIntervalViewModel(
      NavigationHandler navigationHandler2, SessionStore sessionStore2,
      SkipDistanceContract skipDistanceContract2, Logger2 logger2) {
    return new AudioSkipIntervalViewModel(navigationHandler2, sessionStore2, skipDistanceContract2,
        logger2);
  }

  @Override
  public AudioSkipIntervalViewModel get() {
    return newAudioSkipIntervalViewModel((NavigationHandler) this.navigationHandler.get(),
        (SessionStore) this.sessionStore.get(), (SkipDistanceContract) this.skipDistanceContract
            .get(),
        (Logger2) this.logger.get());
  }
}
