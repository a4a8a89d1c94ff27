/*
 * Provides EntitlementsStore by passing an EntitlementsOfflineCacheAdapter to
 * AppModule2.provideEntitlementsStore. Construction records references only; get resolves the
 * adapter from its provider and calls provideProxy.
 */
package app.di.factory;

import app.entitlements.EntitlementsStore;
import app.sync2.EntitlementsOfflineCacheAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactorySeventh implements Factory<EntitlementsStore> {
    private final AppModule2 module;
    private final inject.Provider<EntitlementsOfflineCacheAdapter> networkEntitlementsStoreProvider;

    public ProvidesFactorySeventh(AppModule2 appModule, inject.Provider<EntitlementsOfflineCacheAdapter> provider) {
        this.module = appModule;
        this.networkEntitlementsStoreProvider = provider;
    }

    public static ProvidesFactorySeventh create(AppModule2 appModule, inject.Provider<EntitlementsOfflineCacheAdapter> provider) {
        return new ProvidesFactorySeventh(appModule, provider);
    }

    public static EntitlementsStore provideProxy(AppModule2 appModule, EntitlementsOfflineCacheAdapter entitlementsOfflineCacheAdapter) {
        // checkNotNullFromProvides turns a null store into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(appModule.provideEntitlementsStore(entitlementsOfflineCacheAdapter));
    }

    @Override
    public EntitlementsStore get() {
        // The provider yields the cache adapter, which is exactly what the module method receives.
        return provideProxy(this.module, (EntitlementsOfflineCacheAdapter) this.networkEntitlementsStoreProvider.get());
    }
}
