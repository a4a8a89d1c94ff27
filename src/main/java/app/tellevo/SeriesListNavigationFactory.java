/*
 * Dagger factory for SeriesListNavigation that takes two providers. On each get call, their values
 * are cast to NavigationController and Logger2 and handed to newInstance, which builds a new
 * object every time.
 */
package app.tellevo;

import In.a_2;

import app.data.NavigationController;
import logging.Logger2;

import dagger.internal.Factory;

public final class SeriesListNavigationFactory implements Factory<SeriesListNavigation> {
  private final a_2 firstProvider;

  private final a_2 secondProvider;

  public SeriesListNavigationFactory(a_2 firstProvider, a_2 secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public SeriesListNavigation get() {
    // The first provider must yield the NavigationController and the second the Logger2, or the
    // casts throw.
    return newInstance((NavigationController) firstProvider.get(), (Logger2) secondProvider.get());
  }

  public static SeriesListNavigationFactory create(a_2 firstProvider,
      a_2 secondProvider) {
    return new SeriesListNavigationFactory(firstProvider, secondProvider);
  }

  public static SeriesListNavigation newInstance(NavigationController firstNav, Logger2 secondLo) {
    return new SeriesListNavigation(firstNav, secondLo);
  }
}
