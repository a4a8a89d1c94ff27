/*
 * Builds NavigateToTableOfContentsCase objects from five providers. get() resolves them in the
 * order NavigationController, AppRepository, ApiService, AnalyticsTracker, Logger2, casts each
 * value, and passes them to newInstance, which returns a new case object on every call. The
 * dependency order is the same as in CaseToNavigateToGarteVoFactory.
 */
package app.factory.items;

import dagger.internal.Factory;

import logging.Logger2;
import app.data.AnalyticsTracker;
import app.data.ApiService;
import app.data.AppRepository;
import app.data.NavigationController;

public final class NavigateToTableOfContentsCaseFactory implements Factory<NavigateToTableOfContentsCase> {
    private final In.a_2 navigationControllerProvider;
    private final In.a_2 appRepositoryProvider;
    private final In.a_2 apiServiceProvider;
    private final In.a_2 analyticsTrackerProvider;
    private final In.a_2 loggerProvider;

    public NavigateToTableOfContentsCaseFactory(In.a_2 provider, In.a_2 provider2, In.a_2 provider3, In.a_2 provider4, In.a_2 provider5) {
        // Providers are bound by position: the NavigationController comes first, and the
        // ApiService precedes the AnalyticsTracker. A different order makes the casts in get()
        // throw ClassCastException.
        this.navigationControllerProvider = provider;
        this.appRepositoryProvider = provider2;
        this.apiServiceProvider = provider3;
        this.analyticsTrackerProvider = provider4;
        this.loggerProvider = provider5;
    }

    public static NavigateToTableOfContentsCaseFactory create(In.a_2 provider, In.a_2 provider2, In.a_2 provider3, In.a_2 provider4, In.a_2 provider5) {
        return new NavigateToTableOfContentsCaseFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static NavigateToTableOfContentsCase newInstance(NavigationController navigationController, AppRepository appRepository, ApiService apiService, AnalyticsTracker analyticsTracker, Logger2 logger) {
        return new NavigateToTableOfContentsCase(navigationController, appRepository, apiService, analyticsTracker, logger);
    }

    @Override
    public NavigateToTableOfContentsCase get() {
        // All five providers are queried again on every call, so sharing of dependencies follows
        // the providers' scoping.
        return newInstance((NavigationController) this.navigationControllerProvider.get(), (AppRepository) this.appRepositoryProvider.get(), (ApiService) this.apiServiceProvider.get(), (AnalyticsTracker) this.analyticsTrackerProvider.get(), (Logger2) this.loggerProvider.get());
    }
}
