/*
 * Builds a SaveBookmarkUseCase for Dagger from five stored In.a_2 values. get() reads them in
 * field order and casts them to AppRepository, app.data.ApiService, NavigationController,
 * AnalyticsTracker and Logger2. It forwards them to newInstance, which calls the constructor in
 * that same order, so each get() returns a new object; create just wraps the constructor.
 */
package app.notes2;

import app.data.ApiService;
import app.data.AnalyticsTracker;
import app.data.AppRepository;
import app.data.NavigationController;

import dagger.internal.Factory;

import logging.Logger2;

public final class ReaderPagerFactory implements Factory<SaveBookmarkUseCase> {
  private final In.a_2 pageSourceProvider;

  private final In.a_2 themeProvider;

  private final In.a_2 readerSessionProvider;

  private final In.a_2 configProvider;

  private final In.a_2 analyticsProvider;

  public ReaderPagerFactory(In.a_2 pageSourceProvider,
      In.a_2 themeProvider, In.a_2 readerSessionProvider,
      In.a_2 configProvider, In.a_2 analyticsProvider) {
    this.pageSourceProvider = pageSourceProvider;
    this.themeProvider = themeProvider;
    this.readerSessionProvider = readerSessionProvider;
    this.configProvider = configProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SaveBookmarkUseCase get() {
    // The cast targets differ from the field names: themeProvider must yield an ApiService and
    // configProvider an AnalyticsTracker. A mismatch throws ClassCastException only when get() is
    // called, not at construction.
    return newInstance((AppRepository) pageSourceProvider.get(), (ApiService) themeProvider.get(), (NavigationController) readerSessionProvider.get(), (AnalyticsTracker) configProvider.get(), (Logger2) analyticsProvider.get());
  }

  public static ReaderPagerFactory create(In.a_2 pageSourceProvider,
      In.a_2 themeProvider, In.a_2 readerSessionProvider,
      In.a_2 configProvider, In.a_2 analyticsProvider) {
    return new ReaderPagerFactory(pageSourceProvider, themeProvider, readerSessionProvider, configProvider, analyticsProvider);
  }

  /**
   * Direct build path that takes already resolved dependencies and bypasses the In.a_2 values.
   */
  public static SaveBookmarkUseCase newInstance(AppRepository appRepository, ApiService apiService,
      NavigationController navigationController, AnalyticsTracker analyticsTracker, Logger2 logger) {
    return new SaveBookmarkUseCase(appRepository, apiService, navigationController, analyticsTracker, logger);
  }
}
