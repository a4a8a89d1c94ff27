/*
 * Dagger factory for BrandCrossLinkNavigation that takes three providers, read as AppRepository,
 * NavigationHandler and Logger2 in that order. Each get call pulls one value from every provider,
 * casts it and passes it to newInstance, which constructs a new object.
 */
package app.tellevo;

import In.a_2;

import app.data.AppRepository;
import app.data.NavigationHandler;
import logging.Logger2;

import dagger.internal.Factory;

public final class BrandCrossLinkNavigationFactory implements Factory<BrandCrossLinkNavigation> {
  private final a_2 firstProvider;

  private final a_2 secondProvider;

  private final a_2 thirdProvider;

  public BrandCrossLinkNavigationFactory(a_2 firstProvider,
      a_2 secondProvider, a_2 thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public BrandCrossLinkNavigation get() {
    // The casts follow the constructor's argument order; a provider passed in the wrong position
    // fails here with a ClassCastException.
    return newInstance((AppRepository) firstProvider.get(), (NavigationHandler) secondProvider.get(), (Logger2) thirdProvider.get());
  }

  public static BrandCrossLinkNavigationFactory create(a_2 firstProvider,
      a_2 secondProvider, a_2 thirdProvider) {
    return new BrandCrossLinkNavigationFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static BrandCrossLinkNavigation newInstance(AppRepository firstApp,
      NavigationHandler secondNa, Logger2 thirdLo) {
    return new BrandCrossLinkNavigation(firstApp, secondNa, thirdLo);
  }
}
