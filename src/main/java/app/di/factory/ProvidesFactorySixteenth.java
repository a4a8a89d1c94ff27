/*
 * Supplies ErrorCallback through AppModule2.provideErrorCallback, which receives a
 * TalsanoEventTracker; create mirrors the constructor and resolves nothing.
 */
package app.di.factory;

import app.talsano.TalsanoEventTracker;
import callbacks.ErrorCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for ErrorCallback built from a TalsanoEventTracker. Every get() resolves the
 * provider and calls the module again, and this class caches nothing.
 */
public final class ProvidesFactorySixteenth implements Factory<ErrorCallback> {
    private final AppModule2 module;
    private final inject.Provider<TalsanoEventTracker> talsanoEventTrackerProvider;

    public ProvidesFactorySixteenth(AppModule2 appModule, inject.Provider<TalsanoEventTracker> provider) {
        this.module = appModule;
        this.talsanoEventTrackerProvider = provider;
    }

    public static ProvidesFactorySixteenth create(AppModule2 appModule, inject.Provider<TalsanoEventTracker> provider) {
        return new ProvidesFactorySixteenth(appModule, provider);
    }

    public static ErrorCallback provideProxy(AppModule2 appModule, TalsanoEventTracker talsanoEventTracker) {
        // A null from provideErrorCallback raises NullPointerException instead of reaching
        // consumers.
        return Preconditions.checkNotNullFromProvides(appModule.provideErrorCallback(talsanoEventTracker));
    }

    @Override
    public ErrorCallback get() {
        // Resolves the tracker from its provider, then delegates to provideProxy.
        return provideProxy(this.module, (TalsanoEventTracker) this.talsanoEventTrackerProvider.get());
    }
}
