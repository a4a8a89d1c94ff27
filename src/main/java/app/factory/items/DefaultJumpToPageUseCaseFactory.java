/*
 * Builds DefaultJumpToPageUseCase objects from five providers. get() resolves them in the order
 * AppRepository, NavigationController, AnalyticsTracker, ApiService, Logger2, casts each value,
 * and hands the five to newInstance, which constructs a new use case on every call. newInstance
 * can also be used directly with dependencies already in hand.
 */
package app.factory.items;

import dagger.internal.Factory;

import logging.Logger2;
import app.data.AnalyticsTracker;
import app.data.ApiService;
import app.data.AppRepository;
import app.data.NavigationController;

public final class DefaultJumpToPageUseCaseFactory implements Factory<DefaultJumpToPageUseCase> {
    private final In.a_2 appRepositoryProvider;
    private final In.a_2 navigationControllerProvider;
    private final In.a_2 analyticsTrackerProvider;
    private final In.a_2 apiServiceProvider;
    private final In.a_2 loggerProvider;

    public DefaultJumpToPageUseCaseFactory(In.a_2 provider, In.a_2 provider2, In.a_2 provider3, In.a_2 provider4, In.a_2 provider5) {
        // Positions matter: here the AppRepository comes first and the AnalyticsTracker precedes
        // the ApiService. The casts in get() throw ClassCastException if providers are passed in a
        // different order.
        this.appRepositoryProvider = provider;
        this.navigationControllerProvider = provider2;
        this.analyticsTrackerProvider = provider3;
        this.apiServiceProvider = provider4;
        this.loggerProvider = provider5;
    }

    public static DefaultJumpToPageUseCaseFactory create(In.a_2 provider, In.a_2 provider2, In.a_2 provider3, In.a_2 provider4, In.a_2 provider5) {
        return new DefaultJumpToPageUseCaseFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static DefaultJumpToPageUseCase newInstance(AppRepository appRepository, NavigationController navigationController, AnalyticsTracker analyticsTracker, ApiService apiService, Logger2 logger) {
        return new DefaultJumpToPageUseCase(appRepository, navigationController, analyticsTracker, apiService, logger);
    }

    @Override
    public DefaultJumpToPageUseCase get() {
        // Each provider's get() runs on every call, so shared or fresh dependencies depend on the
        // providers' scoping.
        return newInstance((AppRepository) this.appRepositoryProvider.get(), (NavigationController) this.navigationControllerProvider.get(), (AnalyticsTracker) this.analyticsTrackerProvider.get(), (ApiService) this.apiServiceProvider.get(), (Logger2) this.loggerProvider.get());
    }
}
