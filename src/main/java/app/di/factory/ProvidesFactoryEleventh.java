/*
 * Supplies a LocalDataStore by passing an Application and a Logger2, each taken from its own
 * provider, to AppModule2.provideLocalDataStore. The static provideProxy lets code that already
 * holds both objects build the store without a factory instance.
 */
package app.di.factory;

import android.app.Application;

import app.roomstore.LocalDataStore;
import logging.Logger2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactoryEleventh implements Factory<LocalDataStore> {
    private final inject.Provider<Application> applicationProvider;
    private final AppModule2 module;
    private final inject.Provider<Logger2> replicaLoggerProvider;

    public ProvidesFactoryEleventh(AppModule2 appModule, inject.Provider<Application> applicationProvider, inject.Provider<Logger2> loggerProvider) {
        this.module = appModule;
        this.applicationProvider = applicationProvider;
        this.replicaLoggerProvider = loggerProvider;
    }

    public static ProvidesFactoryEleventh create(AppModule2 appModule, inject.Provider<Application> applicationProvider, inject.Provider<Logger2> loggerProvider) {
        return new ProvidesFactoryEleventh(appModule, applicationProvider, loggerProvider);
    }

    public static LocalDataStore provideProxy(AppModule2 appModule, Application application, Logger2 logger) {
        // A null result from the module throws NullPointerException here instead of entering the
        // graph.
        return Preconditions.checkNotNullFromProvides(appModule.provideLocalDataStore(application, logger));
    }

    @Override
    public LocalDataStore get() {
        // Arguments are resolved in order: the Application first, then the logger.
        return provideProxy(this.module, (Application) this.applicationProvider.get(), (Logger2) this.replicaLoggerProvider.get());
    }
}
