/*
 * Dagger factory that builds a CompositeAnalyticsTracker from six dependencies. The constructor
 * and create store the six dependency fields by position. get calls get() on each field at call
 * time, casts each result to its concrete type and passes all six to newInstance in a fixed order.
 * Every get() call therefore constructs a new tracker. newInstance can also be called directly
 * with objects that are already resolved, without going through the fields.
 */
package analytics;

import app.attribution.AppsFlyerRepository;
import app.data.review.UserMonitoringRepo;

import dagger.internal.Factory;

public final class PresenterFactory implements Factory<CompositeAnalyticsTracker> {

    private final In.a_2 appsFlyerRepositoryProvider;

    private final In.a_2 playbackAnalyticsLoggerProvider;

    private final In.a_2 progressListenerProvider;

    private final In.a_2 eventTrackerProvider;

    private final In.a_2 navigationListenerProvider;

    private final In.a_2 reviewRepositoryProvider;

    /**
     * Arguments are stored by position: the first feeds the AppsFlyer repository and the sixth the
     * review repository, matching the argument order used in get().
     */
    public PresenterFactory(In.a_2 provider, In.a_2 provider2, In.a_2 provider3, In.a_2 provider4, In.a_2 provider5, In.a_2 provider6) {
        this.appsFlyerRepositoryProvider = provider;
        this.playbackAnalyticsLoggerProvider = provider2;
        this.progressListenerProvider = provider3;
        this.eventTrackerProvider = provider4;
        this.navigationListenerProvider = provider5;
        this.reviewRepositoryProvider = provider6;
    }

    public static PresenterFactory create(In.a_2 provider, In.a_2 provider2, In.a_2 provider3, In.a_2 provider4, In.a_2 provider5, In.a_2 provider6) {
        return new PresenterFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static CompositeAnalyticsTracker newInstance(AppsFlyerRepository appsFlyerRepository, PlaybackAnalyticsLogger playbackAnalyticsLogger, ProgressListener progressListener, EventTracker eventTracker, NavigationListener navigationListener, UserMonitoringRepo reviewRepository) {
        return new CompositeAnalyticsTracker(appsFlyerRepository, playbackAnalyticsLogger, progressListener, eventTracker, navigationListener, reviewRepository);
    }

    @Override
    public CompositeAnalyticsTracker get() {
        // Each cast is checked only here, so a field that yields an object of another type throws
        // ClassCastException when get() runs, not when the factory is built.
        return newInstance((AppsFlyerRepository) this.appsFlyerRepositoryProvider.get(), (PlaybackAnalyticsLogger) this.playbackAnalyticsLoggerProvider.get(), (ProgressListener) this.progressListenerProvider.get(), (EventTracker) this.eventTrackerProvider.get(), (NavigationListener) this.navigationListenerProvider.get(), (UserMonitoringRepo) this.reviewRepositoryProvider.get());
    }
}
