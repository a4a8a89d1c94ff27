/*
 * Builds a NavigateToNotesBookmarksUseCase for Dagger from five stored In.a_2 values. get() reads
 * each one, casts them to AppRepository, NavigationController, ApiService, AnalyticsTracker and
 * Logger2, and passes them to newInstance. newInstance calls the constructor, giving a new object
 * on each get(); create wraps the constructor.
 */
package app.notes2;

import app.data.ApiService;
import app.data.AnalyticsTracker;
import app.data.AppRepository;
import app.data.NavigationController;

import dagger.internal.Factory;

import logging.Logger2;

public final class ReaderRendererFactory implements Factory<NavigateToNotesBookmarksUseCase> {
  private final In.a_2 pageSourceProvider;

  private final In.a_2 readerSessionProvider;

  private final In.a_2 themeProvider;

  private final In.a_2 configProvider;

  private final In.a_2 analyticsProvider;

  public ReaderRendererFactory(In.a_2 pageSourceProvider,
      In.a_2 readerSessionProvider, In.a_2 themeProvider,
      In.a_2 configProvider, In.a_2 analyticsProvider) {
    this.pageSourceProvider = pageSourceProvider;
    this.readerSessionProvider = readerSessionProvider;
    this.themeProvider = themeProvider;
    this.configProvider = configProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public NavigateToNotesBookmarksUseCase get() {
    // This order puts NavigationController second and ApiService third, unlike ReaderPagerFactory.
    // readerSessionProvider and themeProvider must be supplied in these positions or the casts
    // throw ClassCastException.
    return newInstance((AppRepository) pageSourceProvider.get(), (NavigationController) readerSessionProvider.get(), (ApiService) themeProvider.get(), (AnalyticsTracker) configProvider.get(), (Logger2) analyticsProvider.get());
  }

  public static ReaderRendererFactory create(In.a_2 pageSourceProvider,
      In.a_2 readerSessionProvider, In.a_2 themeProvider,
      In.a_2 configProvider, In.a_2 analyticsProvider) {
    return new ReaderRendererFactory(pageSourceProvider, readerSessionProvider, themeProvider, configProvider, analyticsProvider);
  }

  /**
   * The parameters keep the constructor's order, so direct callers must pass the
   * NavigationController before the ApiService.
   */
  public static NavigateToNotesBookmarksUseCase newInstance(AppRepository appRepository,
      NavigationController navigationController, ApiService apiService,
      AnalyticsTracker analyticsTracker, Logger2 logger) {
    return new NavigateToNotesBookmarksUseCase(appRepository, navigationController, apiService, analyticsTracker, logger);
  }
}
