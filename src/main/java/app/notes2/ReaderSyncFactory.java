/*
 * Supplies a ReaderPageChangeMonitor to Dagger from four In.a_2 values held in fields. get() reads
 * each value, casts them to AppRepository, AnalyticsTracker, CoroutineContext and Logger2, and
 * passes them to newInstance; create is a static wrapper for the constructor.
 */
package app.notes2;

import app.data.AnalyticsTracker;
import app.data.AppRepository;
import app.factory.items.ReaderPageChangeMonitor;

import dagger.internal.Factory;

import kotlin.coroutines.CoroutineContext;

import logging.Logger2;

/**
 * Dagger factory for ReaderPageChangeMonitor. Every get() builds a new instance.
 */
public final class ReaderSyncFactory implements Factory<ReaderPageChangeMonitor> {
  private final In.a_2 pageSourceProvider;

  private final In.a_2 configProvider;

  private final In.a_2 contextProvider;

  private final In.a_2 analyticsProvider;

  public ReaderSyncFactory(In.a_2 pageSourceProvider,
      In.a_2 configProvider, In.a_2 contextProvider,
      In.a_2 analyticsProvider) {
    this.pageSourceProvider = pageSourceProvider;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ReaderPageChangeMonitor get() {
    // contextProvider must yield a CoroutineContext and analyticsProvider a Logger2; other types
    // throw ClassCastException here.
    return newInstance((AppRepository) pageSourceProvider.get(), (AnalyticsTracker) configProvider.get(), (CoroutineContext) contextProvider.get(), (Logger2) analyticsProvider.get());
  }

  public static ReaderSyncFactory create(In.a_2 pageSourceProvider,
      In.a_2 configProvider, In.a_2 contextProvider,
      In.a_2 analyticsProvider) {
    return new ReaderSyncFactory(pageSourceProvider, configProvider, contextProvider, analyticsProvider);
  }

  public static ReaderPageChangeMonitor newInstance(AppRepository appRepository,
      AnalyticsTracker analyticsTracker, CoroutineContext context, Logger2 logger) {
    // The constructor takes the logger before the context, so this call swaps those two relative
    // to newInstance's own parameter order; keep that swap if either signature changes.
    return new ReaderPageChangeMonitor(appRepository, analyticsTracker, logger, context);
  }
}
