/*
 * Builds a SyncListener from three inputs, an Application, a Gson and a Logger2, each resolved
 * from its own provider and passed to AppModule2.provideSyncListener. Construction stores the
 * module and the three providers; get does the resolution and delegates to provideProxy.
 */
package app.di.factory;

import android.app.Application;

import com.google.gson.Gson;

import app.download.offline.SyncListener;
import logging.Logger2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactoryTwentyFourth implements Factory<SyncListener> {
    private final inject.Provider<Application> applicationProvider;
    private final inject.Provider<Gson> gsonProvider;
    private final AppModule2 module;
    private final inject.Provider<Logger2> receiptRemoteLoggerProvider;

    public ProvidesFactoryTwentyFourth(AppModule2 appModule, inject.Provider<Application> applicationProvider, inject.Provider<Gson> gsonProvider, inject.Provider<Logger2> loggerProvider) {
        this.module = appModule;
        this.applicationProvider = applicationProvider;
        this.gsonProvider = gsonProvider;
        this.receiptRemoteLoggerProvider = loggerProvider;
    }

    public static ProvidesFactoryTwentyFourth create(AppModule2 appModule, inject.Provider<Application> applicationProvider, inject.Provider<Gson> gsonProvider, inject.Provider<Logger2> loggerProvider) {
        return new ProvidesFactoryTwentyFourth(appModule, applicationProvider, gsonProvider, loggerProvider);
    }

    public static SyncListener provideProxy(AppModule2 appModule, Application application, Gson gson, Logger2 logger) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(appModule.provideSyncListener(application, gson, logger));
    }

    @Override
    public SyncListener get() {
        // Arguments are resolved in the order the module method takes them: application, then
        // Gson, then logger.
        return provideProxy(this.module, (Application) this.applicationProvider.get(), (Gson) this.gsonProvider.get(), (Logger2) this.receiptRemoteLoggerProvider.get());
    }
}
