/*
 * Builds a DeleteBookmarkUseCase for Dagger from three stored In.a_2 values. get() reads each one,
 * casts them to AppRepository, NavigationController and Logger2, and forwards them through
 * newInstance to the constructor, yielding a new object on each call. create wraps the
 * constructor, and newInstance serves callers that already hold the dependencies.
 */
package app.notes2;

import app.data.AppRepository;
import app.data.NavigationController;

import dagger.internal.Factory;

import logging.Logger2;

public final class ReaderViewModelFactory implements Factory<DeleteBookmarkUseCase> {
  private final In.a_2 pageSourceProvider;

  private final In.a_2 readerSessionProvider;

  private final In.a_2 analyticsProvider;

  public ReaderViewModelFactory(In.a_2 pageSourceProvider,
      In.a_2 readerSessionProvider, In.a_2 analyticsProvider) {
    this.pageSourceProvider = pageSourceProvider;
    this.readerSessionProvider = readerSessionProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DeleteBookmarkUseCase get() {
    // Despite the names, readerSessionProvider must give a NavigationController and
    // analyticsProvider a Logger2, or the cast throws ClassCastException.
    return newInstance((AppRepository) pageSourceProvider.get(), (NavigationController) readerSessionProvider.get(), (Logger2) analyticsProvider.get());
  }

  public static ReaderViewModelFactory create(In.a_2 pageSourceProvider,
      In.a_2 readerSessionProvider, In.a_2 analyticsProvider) {
    return new ReaderViewModelFactory(pageSourceProvider, readerSessionProvider, analyticsProvider);
  }

  public static DeleteBookmarkUseCase newInstance(AppRepository appRepository,
      NavigationController navigationController, Logger2 logger) {
    return new DeleteBookmarkUseCase(appRepository, navigationController, logger);
  }
}
