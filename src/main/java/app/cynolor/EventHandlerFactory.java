/*
 * Dagger factory that builds a CaseReadingHistoryAppender by casting the values of its three
 * providers to the repository, API service and logger, in constructor order.
 */
package app.cynolor;

import app.data.ApiService;
import app.data.AppRepository;

import dagger.internal.Factory;

import In.a_2;

import logging.Logger2;

public final class EventHandlerFactory implements Factory<CaseReadingHistoryAppender> {
  private final a_2 firstProvider;
  private final a_2 secondProvider;
  private final a_2 thirdProvider;

  public EventHandlerFactory(a_2 firstProvider, a_2 secondProvider,
      a_2 thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static EventHandlerFactory create(a_2 firstProvider, a_2 secondProvider,
      a_2 thirdProvider) {
    return new EventHandlerFactory(firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Builds directly from dependencies that are already resolved, so callers can skip the
   * providers.
   */
  public static CaseReadingHistoryAppender newInstance(AppRepository repository, ApiService apiService,
      Logger2 logger) {
    return new CaseReadingHistoryAppender(repository, apiService, logger);
  }

  @Override
  public CaseReadingHistoryAppender get() {
    // Each call asks every provider again and constructs a new appender; a provider that yields
    // the wrong type fails its cast with ClassCastException.
    return newInstance((AppRepository) firstProvider.get(), (ApiService) secondProvider.get(),
        (Logger2) thirdProvider.get());
  }
}
