/*
 * Dagger factory for CaseToNavigateDocumentRestrictionDialogImpl that takes four providers. Each
 * get call casts their values to AppRepository, NavigationController, AnalyticsTracker and
 * Logger2, in that order, and passes them to newInstance. newInstance constructs a new object on
 * every call.
 */
package app.tellevo;

import In.a_2;

import app.data.AnalyticsTracker;
import app.data.AppRepository;
import app.data.NavigationController;
import logging.Logger2;

import dagger.internal.Factory;

public final class RestrictionDialogCaseFactory implements Factory<CaseToNavigateDocumentRestrictionDialogImpl> {
  private final a_2 firstProvider;

  private final a_2 secondProvider;

  private final a_2 thirdProvider;

  private final a_2 fourthProvider;

  public RestrictionDialogCaseFactory(a_2 firstProvider,
      a_2 secondProvider, a_2 thirdProvider,
      a_2 fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  @Override
  public CaseToNavigateDocumentRestrictionDialogImpl get() {
    // A provider whose value does not match its position's type fails here with a
    // ClassCastException.
    return newInstance((AppRepository) firstProvider.get(), (NavigationController) secondProvider.get(), (AnalyticsTracker) thirdProvider.get(), (Logger2) fourthProvider.get());
  }

  public static RestrictionDialogCaseFactory create(a_2 firstProvider,
      a_2 secondProvider, a_2 thirdProvider,
      a_2 fourthProvider) {
    return new RestrictionDialogCaseFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  /**
   * Can also be called without providers, once all four values are already available.
   */
  public static CaseToNavigateDocumentRestrictionDialogImpl newInstance(AppRepository firstApp,
      NavigationController secondNav, AnalyticsTracker thirdAn, Logger2 fourthLo) {
    return new CaseToNavigateDocumentRestrictionDialogImpl(firstApp, secondNav, thirdAn, fourthLo);
  }
}
