/*
 * Supplies DataSourceProvider by handing a RuntimePermissionProvider to
 * AppModule2.provideDataSourceProvider. It has the same constructor, create, provideProxy and get
 * members as the other factories here, declared in a different order.
 */
package app.di.factory;

import app.data.provider.DataSourceProvider;
import app.permissions.RuntimePermissionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactoryTwentyFifth implements Factory<DataSourceProvider> {
    private final AppModule2 module;
    private final inject.Provider<RuntimePermissionProvider> runtimePermissionProvider;

    public ProvidesFactoryTwentyFifth(AppModule2 appModule, inject.Provider<RuntimePermissionProvider> provider) {
        this.module = appModule;
        this.runtimePermissionProvider = provider;
    }

    public static DataSourceProvider provideProxy(AppModule2 appModule, RuntimePermissionProvider permissionProvider) {
        // checkNotNullFromProvides throws NullPointerException on a null result.
        return Preconditions.checkNotNullFromProvides(appModule.provideDataSourceProvider(permissionProvider));
    }

    public static ProvidesFactoryTwentyFifth create(AppModule2 appModule, inject.Provider<RuntimePermissionProvider> provider) {
        return new ProvidesFactoryTwentyFifth(appModule, provider);
    }

    @Override
    public DataSourceProvider get() {
        // Resolves the permission provider, then delegates to provideProxy.
        return provideProxy(this.module, (RuntimePermissionProvider) this.runtimePermissionProvider.get());
    }
}
