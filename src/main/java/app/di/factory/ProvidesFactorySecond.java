/*
 * Provides FollowRepository by handing a FollowStore to AppModule2.provideFollowRepository. Work
 * waits for get, which resolves the store and calls provideProxy.
 */
package app.di.factory;

import follow.FollowStore;
import following.FollowRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactorySecond implements Factory<FollowRepository> {
    private final AppModule2 module;
    private final inject.Provider<FollowStore> networkFollowStoreProvider;

    public ProvidesFactorySecond(AppModule2 appModule, inject.Provider<FollowStore> provider) {
        this.module = appModule;
        this.networkFollowStoreProvider = provider;
    }

    public static ProvidesFactorySecond create(AppModule2 appModule, inject.Provider<FollowStore> provider) {
        return new ProvidesFactorySecond(appModule, provider);
    }

    public static FollowRepository provideProxy(AppModule2 appModule, FollowStore followStore) {
        // Throws NullPointerException if the module yields null.
        return Preconditions.checkNotNullFromProvides(appModule.provideFollowRepository(followStore));
    }

    @Override
    public FollowRepository get() {
        // Fetches the store from its provider on each call.
        return provideProxy(this.module, (FollowStore) this.networkFollowStoreProvider.get());
    }
}
