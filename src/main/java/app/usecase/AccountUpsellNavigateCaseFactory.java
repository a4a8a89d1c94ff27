/*
 * Dagger factory for AccountUpsellNavigateCase. The constructor or create stores four providers,
 * for an AppRepository, a NavigationController, an AnalyticsTracker and a Logger2. Each get() asks
 * each provider once, in that order, and passes the values to newInstance, which calls the
 * AccountUpsellNavigateCase constructor. No value is cached between calls, so every get() yields a
 * new use case.
 */
package app.usecase;

import app.data.AnalyticsTracker;

import app.data.AppRepository;

import app.data.NavigationController;

import dagger.internal.Factory;

import inject.Provider;

import logging.Logger2;

public final class AccountUpsellNavigateCaseFactory implements Factory<AccountUpsellNavigateCase> {
  private final Provider<AppRepository> firstProvider;

  private final Provider<NavigationController> secondProvider;

  private final Provider<AnalyticsTracker> thirdProvider;

  private final Provider<Logger2> fourthProvider;

  public AccountUpsellNavigateCaseFactory(Provider<AppRepository> first,
      Provider<NavigationController> second, Provider<AnalyticsTracker> third,
      Provider<Logger2> fourthProvider) {
    this.firstProvider = first;
    this.secondProvider = second;
    this.thirdProvider = third;
    this.fourthProvider = fourthProvider;
  }

  @Override
  public AccountUpsellNavigateCase get() {
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }

  public static AccountUpsellNavigateCaseFactory create(Provider<AppRepository> first,
      Provider<NavigationController> second, Provider<AnalyticsTracker> third,
      Provider<Logger2> fourthProvider) {
    return new AccountUpsellNavigateCaseFactory(first, second, third, fourthProvider);
  }

  /**
   * Takes values that are already resolved, so callers that hold them can build the use case
   * without providers. The parameter order must match the AccountUpsellNavigateCase constructor.
   */
  public static AccountUpsellNavigateCase newInstance(AppRepository first,
      NavigationController second, AnalyticsTracker third, Logger2 fourth) {
    return new AccountUpsellNavigateCase(first, second, third, fourth);
  }
}
