/*
 * Produces SleepTimerViewCase objects from an AppRepository provider and a Logger2 provider. get()
 * reads both, AppRepository first, and newInstance constructs a new case each time, so nothing is
 * shared between calls.
 */
package app.playback2;

import app.data.AppRepository;
import dagger.internal.Factory;
import logging.Logger2;

public final class ReaderSessionFactory implements Factory<SleepTimerViewCase> {
  private final In.a_2<AppRepository> appRepositoryProvider;

  private final In.a_2<Logger2> loggerProvider;

  public ReaderSessionFactory(In.a_2<AppRepository> appRepositoryProvider,
      In.a_2<Logger2> loggerProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SleepTimerViewCase get() {
    return newInstance(appRepositoryProvider.get(), loggerProvider.get());
  }

  public static ReaderSessionFactory create(In.a_2<AppRepository> appRepositoryProvider,
      In.a_2<Logger2> loggerProvider) {
    return new ReaderSessionFactory(appRepositoryProvider, loggerProvider);
  }

  /**
   * Usable directly when both dependencies are already available, with no factory needed.
   */
  public static SleepTimerViewCase newInstance(AppRepository appRepository, Logger2 logger) {
    return new SleepTimerViewCase(appRepository, logger);
  }
}
