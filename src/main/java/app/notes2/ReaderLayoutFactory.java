/*
 * Builds a NoteCreateNavigator for Dagger from three stored In.a_2 values. get() reads each one,
 * casts them to AppRepository, NavigationController and Logger2, and passes them to newInstance,
 * which calls the constructor, so each get() returns a new object. create and newInstance are
 * static shortcuts for the constructor and for a direct build.
 */
package app.notes2;

import app.data.AppRepository;
import app.data.NavigationController;

import dagger.internal.Factory;

import logging.Logger2;

public final class ReaderLayoutFactory implements Factory<NoteCreateNavigator> {
  private final In.a_2 pageSourceProvider;

  private final In.a_2 readerSessionProvider;

  private final In.a_2 analyticsProvider;

  public ReaderLayoutFactory(In.a_2 pageSourceProvider,
      In.a_2 readerSessionProvider, In.a_2 analyticsProvider) {
    this.pageSourceProvider = pageSourceProvider;
    this.readerSessionProvider = readerSessionProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public NoteCreateNavigator get() {
    // analyticsProvider must yield a Logger2 despite its name; any other type fails the cast here
    // with ClassCastException.
    return newInstance((AppRepository) pageSourceProvider.get(), (NavigationController) readerSessionProvider.get(), (Logger2) analyticsProvider.get());
  }

  public static ReaderLayoutFactory create(In.a_2 pageSourceProvider,
      In.a_2 readerSessionProvider, In.a_2 analyticsProvider) {
    return new ReaderLayoutFactory(pageSourceProvider, readerSessionProvider, analyticsProvider);
  }

  public static NoteCreateNavigator newInstance(AppRepository appRepository,
      NavigationController navigationController, Logger2 logger) {
    return new NoteCreateNavigator(appRepository, navigationController, logger);
  }
}
