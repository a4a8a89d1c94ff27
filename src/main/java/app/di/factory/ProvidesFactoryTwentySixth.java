/*
 * Provides ExperimentGateway by passing an ExperimentsImpl to AppModule2.provideExperimentGateway.
 * The factory stores the module and provider; get resolves the implementation and delegates to
 * provideProxy.
 */
package app.di.factory;

import app.provider.ExperimentsImpl;
import app.experiments.ExperimentGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactoryTwentySixth implements Factory<ExperimentGateway> {
    private final AppModule2 module;
    private final inject.Provider<ExperimentsImpl> singleVariateExperimentsProvider;

    public ProvidesFactoryTwentySixth(AppModule2 appModule, inject.Provider<ExperimentsImpl> provider) {
        this.module = appModule;
        this.singleVariateExperimentsProvider = provider;
    }

    public static ProvidesFactoryTwentySixth create(AppModule2 appModule, inject.Provider<ExperimentsImpl> provider) {
        return new ProvidesFactoryTwentySixth(appModule, provider);
    }

    public static ExperimentGateway provideProxy(AppModule2 appModule, ExperimentsImpl experimentsImpl) {
        // A null gateway from the module throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(appModule.provideExperimentGateway(experimentsImpl));
    }

    @Override
    public ExperimentGateway get() {
        // Resolves the implementation before calling the module.
        return provideProxy(this.module, (ExperimentsImpl) this.singleVariateExperimentsProvider.get());
    }
}
