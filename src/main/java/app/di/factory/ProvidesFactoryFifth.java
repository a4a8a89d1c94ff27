/*
 * Builds the ApiConfig binding from a NetworkStatusRepository via AppModule2.provideApiConfig.
 * create and the constructor only store their arguments; get resolves the repository and delegates
 * to provideProxy.
 */
package app.di.factory;

import app.network.status.NetworkStatusRepository;
import app.network.api.ApiConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactoryFifth implements Factory<ApiConfig> {
    private final AppModule2 module;
    private final inject.Provider<NetworkStatusRepository> networkStatusRepositoryProvider;

    public ProvidesFactoryFifth(AppModule2 appModule, inject.Provider<NetworkStatusRepository> provider) {
        this.module = appModule;
        this.networkStatusRepositoryProvider = provider;
    }

    public static ProvidesFactoryFifth create(AppModule2 appModule, inject.Provider<NetworkStatusRepository> provider) {
        return new ProvidesFactoryFifth(appModule, provider);
    }

    public static ApiConfig provideProxy(AppModule2 appModule, NetworkStatusRepository networkStatusRepository) {
        // A null ApiConfig from the module is rejected with NullPointerException.
        return Preconditions.checkNotNullFromProvides(appModule.provideApiConfig(networkStatusRepository));
    }

    @Override
    public ApiConfig get() {
        // The repository provider is consulted each time get is called.
        return provideProxy(this.module, (NetworkStatusRepository) this.networkStatusRepositoryProvider.get());
    }
}
