/*
 * Dagger factory for SimpleDestinationNavigation that takes two providers. On each get call, their
 * values are cast to NavigationController and Logger2 and handed to newInstance, which builds a
 * new object every time.
 */
package app.tellevo;

import In.a_2;

import app.data.NavigationController;
import logging.Logger2;

import dagger.internal.Factory;

public final class SimpleDestinationNavigationFactory implements Factory<SimpleDestinationNavigation> {
  private final a_2 firstProvider;

  private final a_2 secondProvider;

  public SimpleDestinationNavigationFactory(a_2 firstProvider,
      a_2 secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public SimpleDestinationNavigation get() {
    // Argument order matches the constructor; the first provider must yield the
    // NavigationController, or the cast throws a ClassCastException.
    return newInstance((NavigationController) firstProvider.get(), (Logger2) secondProvider.get());
  }

  public static SimpleDestinationNavigationFactory create(a_2 firstProvider,
      a_2 secondProvider) {
    return new SimpleDestinationNavigationFactory(firstProvider, secondProvider);
  }

  public static SimpleDestinationNavigation newInstance(NavigationController firstNav,
      Logger2 secondLo) {
    return new SimpleDestinationNavigation(firstNav, secondLo);
  }
}
