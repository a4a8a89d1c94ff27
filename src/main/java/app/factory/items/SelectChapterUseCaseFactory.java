/*
 * Builds SelectChapterUseCase objects from five providers. get() resolves them in the order
 * AppRepository, NavigationController, ApiService, AnalyticsTracker, Logger2, casts each value,
 * and forwards them to newInstance, which constructs a new use case on each call. newInstance also
 * serves callers that already hold the dependencies.
 */
package app.factory.items;

import dagger.internal.Factory;

import logging.Logger2;
import app.data.AnalyticsTracker;
import app.data.ApiService;
import app.data.AppRepository;
import app.data.NavigationController;

public final class SelectChapterUseCaseFactory implements Factory<SelectChapterUseCase> {
    private final In.a_2 appRepositoryProvider;
    private final In.a_2 navigationControllerProvider;
    private final In.a_2 apiServiceProvider;
    private final In.a_2 analyticsTrackerProvider;
    private final In.a_2 loggerProvider;

    public SelectChapterUseCaseFactory(In.a_2 provider, In.a_2 provider2, In.a_2 provider3, In.a_2 provider4, In.a_2 provider5) {
        // The AppRepository comes first here, and the ApiService precedes the AnalyticsTracker.
        // get() casts by position, so a different order throws ClassCastException.
        this.appRepositoryProvider = provider;
        this.navigationControllerProvider = provider2;
        this.apiServiceProvider = provider3;
        this.analyticsTrackerProvider = provider4;
        this.loggerProvider = provider5;
    }

    public static SelectChapterUseCaseFactory create(In.a_2 provider, In.a_2 provider2, In.a_2 provider3, In.a_2 provider4, In.a_2 provider5) {
        return new SelectChapterUseCaseFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static SelectChapterUseCase newInstance(AppRepository appRepository, NavigationController navigationController, ApiService apiService, AnalyticsTracker analyticsTracker, Logger2 logger) {
        return new SelectChapterUseCase(appRepository, navigationController, apiService, analyticsTracker, logger);
    }

    @Override
    public SelectChapterUseCase get() {
        // All five providers are resolved anew on every call.
        return newInstance((AppRepository) this.appRepositoryProvider.get(), (NavigationController) this.navigationControllerProvider.get(), (ApiService) this.apiServiceProvider.get(), (AnalyticsTracker) this.analyticsTrackerProvider.get(), (Logger2) this.loggerProvider.get());
    }
}
