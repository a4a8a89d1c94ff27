/*
 * Builds a DeleteAnnotationInteractor for Dagger from four In.a_2 values that the constructor
 * stores. Each get() reads all four, casts the results to AppRepository, AnalyticsTracker,
 * NavigationController and Logger2 in field order, and passes them to newInstance. newInstance
 * calls the constructor, so every get() yields a new object. create only wraps the constructor.
 */
package app.notes2;

import app.data.AnalyticsTracker;
import app.data.AppRepository;
import app.data.NavigationController;

import dagger.internal.Factory;

import logging.Logger2;

public final class ProgressTrackerFactory implements Factory<DeleteAnnotationInteractor> {
  private final In.a_2 pageSourceProvider;

  private final In.a_2 configProvider;

  private final In.a_2 readerSessionProvider;

  private final In.a_2 analyticsProvider;

  public ProgressTrackerFactory(In.a_2 pageSourceProvider,
      In.a_2 configProvider, In.a_2 readerSessionProvider,
      In.a_2 analyticsProvider) {
    this.pageSourceProvider = pageSourceProvider;
    this.configProvider = configProvider;
    this.readerSessionProvider = readerSessionProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DeleteAnnotationInteractor get() {
    // Casts go by position, not by field name: configProvider must yield an AnalyticsTracker and
    // analyticsProvider a Logger2, or a ClassCastException is thrown here.
    return newInstance((AppRepository) pageSourceProvider.get(), (AnalyticsTracker) configProvider.get(), (NavigationController) readerSessionProvider.get(), (Logger2) analyticsProvider.get());
  }

  public static ProgressTrackerFactory create(In.a_2 pageSourceProvider,
      In.a_2 configProvider, In.a_2 readerSessionProvider,
      In.a_2 analyticsProvider) {
    return new ProgressTrackerFactory(pageSourceProvider, configProvider, readerSessionProvider, analyticsProvider);
  }

  public static DeleteAnnotationInteractor newInstance(AppRepository appRepository,
      AnalyticsTracker analyticsTracker, NavigationController navigationController, Logger2 logger) {
    return new DeleteAnnotationInteractor(appRepository, analyticsTracker, navigationController, logger);
  }
}
