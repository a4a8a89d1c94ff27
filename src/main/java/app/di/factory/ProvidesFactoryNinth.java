/*
 * Supplies a SyncScheduler by passing a FactoryRegistry to AppModule2.provideSyncScheduler; the
 * constructor and create only record the module and provider.
 */
package app.di.factory;

import factories.FactoryRegistry;
import library.SyncScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactoryNinth implements Factory<SyncScheduler> {
    private final AppModule2 module;
    private final inject.Provider<FactoryRegistry> serviceFactoryRegistryProvider;

    public ProvidesFactoryNinth(AppModule2 appModule, inject.Provider<FactoryRegistry> provider) {
        this.module = appModule;
        this.serviceFactoryRegistryProvider = provider;
    }

    public static ProvidesFactoryNinth create(AppModule2 appModule, inject.Provider<FactoryRegistry> provider) {
        return new ProvidesFactoryNinth(appModule, provider);
    }

    public static SyncScheduler provideProxy(AppModule2 appModule, FactoryRegistry factoryRegistry) {
        // A null scheduler from the module throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(appModule.provideSyncScheduler(factoryRegistry));
    }

    @Override
    public SyncScheduler get() {
        // Resolves the registry from its provider and delegates to provideProxy.
        return provideProxy(this.module, (FactoryRegistry) this.serviceFactoryRegistryProvider.get());
    }
}
