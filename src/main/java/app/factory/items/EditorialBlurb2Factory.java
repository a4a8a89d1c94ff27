/*
 * Produces TableOfContentsLoader objects from four providers, resolved in the order AppRepository,
 * AnalyticsTracker, ApiService, Logger2. Unlike the other factories in this package, it takes no
 * NavigationController.
 */
package app.factory.items;

import dagger.internal.Factory;

import logging.Logger2;
import app.data.AnalyticsTracker;
import app.data.ApiService;
import app.data.AppRepository;

/**
 * Dagger factory; every get() builds a new TableOfContentsLoader, with no caching.
 */
public final class EditorialBlurb2Factory implements Factory<TableOfContentsLoader> {
    private final In.a_2 appRepositoryProvider;
    private final In.a_2 analyticsTrackerProvider;
    private final In.a_2 apiServiceProvider;
    private final In.a_2 loggerProvider;

    public EditorialBlurb2Factory(In.a_2 provider, In.a_2 provider2, In.a_2 provider3, In.a_2 provider4) {
        // Providers are bound by position. The casts in get() expect exactly this order and throw
        // ClassCastException if it changes.
        this.appRepositoryProvider = provider;
        this.analyticsTrackerProvider = provider2;
        this.apiServiceProvider = provider3;
        this.loggerProvider = provider4;
    }

    public static EditorialBlurb2Factory create(In.a_2 provider, In.a_2 provider2, In.a_2 provider3, In.a_2 provider4) {
        return new EditorialBlurb2Factory(provider, provider2, provider3, provider4);
    }

    public static TableOfContentsLoader newInstance(AppRepository appRepository, AnalyticsTracker analyticsTracker, ApiService apiService, Logger2 logger) {
        return new TableOfContentsLoader(appRepository, analyticsTracker, apiService, logger);
    }

    @Override
    public TableOfContentsLoader get() {
        // Each provider is queried again on every call, so dependency sharing depends on the
        // providers themselves.
        return newInstance((AppRepository) this.appRepositoryProvider.get(), (AnalyticsTracker) this.analyticsTrackerProvider.get(), (ApiService) this.apiServiceProvider.get(), (Logger2) this.loggerProvider.get());
    }
}
