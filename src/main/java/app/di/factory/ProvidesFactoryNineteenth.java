/*
 * Binds ViewTracker by handing an ExperimentEventLogger to AppModule2.provideReviewStore, whose
 * result is the instance given to consumers; the constructor and create only store references.
 */
package app.di.factory;

import analytics.ViewTracker;
import app.experimentation.ExperimentEventLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for ViewTracker built from an ExperimentEventLogger. Every get() resolves the
 * provider and calls the module again, and this class caches nothing.
 */
public final class ProvidesFactoryNineteenth implements Factory<ViewTracker> {
    private final AppModule2 module;
    private final inject.Provider<ExperimentEventLogger> realExperimentEventLoggerProvider;

    public ProvidesFactoryNineteenth(AppModule2 appModule, inject.Provider<ExperimentEventLogger> provider) {
        this.module = appModule;
        this.realExperimentEventLoggerProvider = provider;
    }

    public static ProvidesFactoryNineteenth create(AppModule2 appModule, inject.Provider<ExperimentEventLogger> provider) {
        return new ProvidesFactoryNineteenth(appModule, provider);
    }

    public static ViewTracker provideProxy(AppModule2 appModule, ExperimentEventLogger experimentEventLogger) {
        // checkNotNullFromProvides throws NullPointerException if provideReviewStore returns null.
        return Preconditions.checkNotNullFromProvides(appModule.provideReviewStore(experimentEventLogger));
    }

    @Override
    public ViewTracker get() {
        // The logger is obtained before the module method runs, so a failure in its provider
        // surfaces here.
        return provideProxy(this.module, (ExperimentEventLogger) this.realExperimentEventLoggerProvider.get());
    }
}
