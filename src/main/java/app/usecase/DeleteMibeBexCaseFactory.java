/*
 * Wires an AppRepository, an AnalyticsTracker and a Logger2 into DeleteMibeBexCase. The
 * constructor or the static create method stores the providers. get() reads them and hands their
 * values, in that order, to newInstance, which calls the DeleteMibeBexCase constructor.
 */
package app.usecase;

import app.data.AnalyticsTracker;

import app.data.AppRepository;

import dagger.internal.Factory;

import inject.Provider;

import logging.Logger2;

/**
 * Dagger factory. Each get() builds a new DeleteMibeBexCase and asks every provider once.
 */
public final class DeleteMibeBexCaseFactory implements Factory<DeleteMibeBexCase> {
  private final Provider<AppRepository> firstProvider;

  private final Provider<AnalyticsTracker> secondProvider;

  private final Provider<Logger2> thirdProvider;

  public DeleteMibeBexCaseFactory(Provider<AppRepository> first,
      Provider<AnalyticsTracker> second, Provider<Logger2> thirdProvider) {
    this.firstProvider = first;
    this.secondProvider = second;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public DeleteMibeBexCase get() {
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static DeleteMibeBexCaseFactory create(Provider<AppRepository> first,
      Provider<AnalyticsTracker> second, Provider<Logger2> thirdProvider) {
    return new DeleteMibeBexCaseFactory(first, second, thirdProvider);
  }

  /**
   * Argument order must match the DeleteMibeBexCase constructor. newInstance lets callers that
   * already hold the three values build the case without going through providers.
   */
  public static DeleteMibeBexCase newInstance(AppRepository first,
      AnalyticsTracker second, Logger2 third) {
    return new DeleteMibeBexCase(first, second, third);
  }
}
