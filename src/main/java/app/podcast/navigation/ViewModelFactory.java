/*
 * Dagger factory for BookPageNavigator. It keeps six a_2 sources, set by the constructor or by
 * create(). Each get() reads every source once, casts each result to the navigator's dependency
 * type and passes them by position to newInstance, so every call builds a new navigator.
 */
package app.podcast.navigation;

import In.a_2;

import app.data.AnalyticsTracker;
import app.data.ApiService;
import app.data.AppRepository;
import app.data.NavigationController;
import app.data.NavigationHandler;

import dagger.internal.Factory;

import kotlin.coroutines.CoroutineContext;

public final class ViewModelFactory implements Factory {
    private final a_2 analytics;
    private final a_2 coroutineContext;
    private final a_2 localSource;
    private final a_2 remoteSource;
    private final a_2 repository;
    private final a_2 settings;

    /**
     * The constructor's parameter order is the order create() uses, so both must change together.
     */
    public ViewModelFactory(a_2 repository, a_2 remoteSource, a_2 localSource, a_2 analytics, a_2 settings, a_2 coroutineContext){
        this.repository = repository;
        this.remoteSource = remoteSource;
        this.localSource = localSource;
        this.analytics = analytics;
        this.settings = settings;
        this.coroutineContext = coroutineContext;
    }

    public static BookPageNavigator newInstance(AppRepository specialEditionPageNavigator, NavigationController offlineModeController, NavigationHandler authorSpotlight, AnalyticsTracker navigationCase, ApiService repository, CoroutineContext coroutineContext) {
        return new BookPageNavigator(specialEditionPageNavigator, offlineModeController, authorSpotlight, navigationCase, repository, coroutineContext);
    }

    @Override
    public BookPageNavigator get() {
        // Sources map by position, not by name: repository feeds AppRepository, remoteSource the
        // NavigationController, localSource the NavigationHandler, analytics the AnalyticsTracker,
        // settings the ApiService and coroutineContext the CoroutineContext.
        return newInstance((AppRepository) repository.get(), (NavigationController) remoteSource.get(), (NavigationHandler) localSource.get(), (AnalyticsTracker) analytics.get(), (ApiService) settings.get(), (CoroutineContext) coroutineContext.get());

    }

    public static ViewModelFactory create(a_2 repository, a_2 remoteSource, a_2 localSource, a_2 analytics, a_2 settings, a_2 coroutineContext) {
        return new ViewModelFactory(repository, remoteSource, localSource, analytics, settings, coroutineContext);
    }
}
