/*
 * Dagger factory for NavigateOutOfEpubReaderCase. The constructor or create stores providers for a
 * NavigationController, an AppRepository, an AnalyticsTracker and a Logger2. Each get() resolves
 * them once, in that order, and passes the values to newInstance, which calls the
 * NavigateOutOfEpubReaderCase constructor and returns a fresh instance.
 */
package app.usecase;

import app.data.AnalyticsTracker;

import app.data.AppRepository;

import app.data.NavigationController;

import dagger.internal.Factory;

import inject.Provider;

import logging.Logger2;

public final class NavigateOutOfEpubReaderCaseFactory implements Factory<NavigateOutOfEpubReaderCase> {
  private final Provider<NavigationController> firstProvider;

  private final Provider<AppRepository> secondProvider;

  private final Provider<AnalyticsTracker> thirdProvider;

  private final Provider<Logger2> fourthProvider;

  public NavigateOutOfEpubReaderCaseFactory(Provider<NavigationController> first,
      Provider<AppRepository> second, Provider<AnalyticsTracker> third,
      Provider<Logger2> fourthProvider) {
    this.firstProvider = first;
    this.secondProvider = second;
    this.thirdProvider = third;
    this.fourthProvider = fourthProvider;
  }

  @Override
  public NavigateOutOfEpubReaderCase get() {
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }

  public static NavigateOutOfEpubReaderCaseFactory create(Provider<NavigationController> first,
      Provider<AppRepository> second, Provider<AnalyticsTracker> third,
      Provider<Logger2> fourthProvider) {
    return new NavigateOutOfEpubReaderCaseFactory(first, second, third, fourthProvider);
  }

  /**
   * The four parameters have different types, but their order must still match the
   * NavigateOutOfEpubReaderCase constructor. newInstance lets callers with resolved values skip
   * the providers.
   */
  public static NavigateOutOfEpubReaderCase newInstance(NavigationController first,
      AppRepository second, AnalyticsTracker third, Logger2 fourth) {
    return new NavigateOutOfEpubReaderCase(first, second, third, fourth);
  }
}
