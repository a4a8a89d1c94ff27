/*
 * Dagger factory for CaseToNavigateInterests that takes five providers. On each get call their
 * values are cast, in order, to AppRepository, NavigationController, AnalyticsTracker,
 * NavigationHandler and Logger2, and handed to newInstance. newInstance calls the constructor
 * directly, so a new object is built every time.
 */
package app.tellevo;

import In.a_2;

import app.data.AnalyticsTracker;
import app.data.AppRepository;
import app.data.NavigationController;
import app.data.NavigationHandler;
import logging.Logger2;

import dagger.internal.Factory;

public final class CaseToNavigateInterestsFactory implements Factory<CaseToNavigateInterests> {
  private final a_2 firstProvider;

  private final a_2 secondProvider;

  private final a_2 thirdProvider;

  private final a_2 fourthProvider;

  private final a_2 fifthProvider;

  public CaseToNavigateInterestsFactory(a_2 firstProvider,
      a_2 secondProvider, a_2 thirdProvider,
      a_2 fourthProvider, a_2 fifthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
  }

  @Override
  public CaseToNavigateInterests get() {
    // Positions matter: the second and fourth providers must yield the NavigationController and
    // the NavigationHandler respectively, or the casts throw a ClassCastException.
    return newInstance((AppRepository) firstProvider.get(), (NavigationController) secondProvider.get(), (AnalyticsTracker) thirdProvider.get(), (NavigationHandler) fourthProvider.get(), (Logger2) fifthProvider.get());
  }

  public static CaseToNavigateInterestsFactory create(a_2 firstProvider,
      a_2 secondProvider, a_2 thirdProvider,
      a_2 fourthProvider, a_2 fifthProvider) {
    return new CaseToNavigateInterestsFactory(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider);
  }

  /**
   * Lets callers build the object from values they already hold, without providers.
   */
  public static CaseToNavigateInterests newInstance(AppRepository firstApp,
      NavigationController secondNav, AnalyticsTracker thirdAn, NavigationHandler fourthNa,
      Logger2 fifthLo) {
    return new CaseToNavigateInterests(firstApp, secondNav, thirdAn, fourthNa, fifthLo);
  }
}
