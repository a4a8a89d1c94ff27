/*
 * Feeds MibeBexPresenter with an AppRepository, a NavigationController, an AnalyticsTracker and a
 * Logger2. The constructor and the static create method only store the providers. get() resolves
 * each provider once, in that order, and passes the values to newInstance, which calls the
 * MibeBexPresenter constructor. Nothing is cached, so the factory holds no state beyond its four
 * final fields.
 */
package app.usecase;

import app.data.AnalyticsTracker;

import app.data.AppRepository;

import app.data.NavigationController;

import dagger.internal.Factory;

import inject.Provider;

import logging.Logger2;

/**
 * Dagger factory. Each get() builds a new MibeBexPresenter from four providers.
 */
public final class MibeBexPresenterFactory implements Factory<MibeBexPresenter> {
  private final Provider<AppRepository> firstProvider;

  private final Provider<NavigationController> secondProvider;

  private final Provider<AnalyticsTracker> thirdProvider;

  private final Provider<Logger2> fourthProvider;

  public MibeBexPresenterFactory(Provider<AppRepository> first,
      Provider<NavigationController> second, Provider<AnalyticsTracker> third,
      Provider<Logger2> fourthProvider) {
    this.firstProvider = first;
    this.secondProvider = second;
    this.thirdProvider = third;
    this.fourthProvider = fourthProvider;
  }

  @Override
  public MibeBexPresenter get() {
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }

  public static MibeBexPresenterFactory create(Provider<AppRepository> first,
      Provider<NavigationController> second, Provider<AnalyticsTracker> third,
      Provider<Logger2> fourthProvider) {
    return new MibeBexPresenterFactory(first, second, third, fourthProvider);
  }

  /**
   * Callers that already hold the four values can use newInstance directly. Its parameter order
   * must match the presenter's constructor.
   */
  public static MibeBexPresenter newInstance(AppRepository first,
      NavigationController second, AnalyticsTracker third, Logger2 fourth) {
    return new MibeBexPresenter(first, second, third, fourth);
  }
}
