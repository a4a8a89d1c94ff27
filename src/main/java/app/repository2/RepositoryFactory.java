/*
 * Builds a ModuleRouter for Dagger from an AppRepository and a NavigationController. create stores
 * both providers, get resolves them, and newInstance passes them to the ModuleRouter constructor
 * in that order.
 */
package app.repository2;

import app.data.AppRepository;
import app.data.NavigationController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<ModuleRouter> {
    private final Provider<AppRepository> dataSourceProvider;
    /**
     * Despite its name, this field provides the NavigationController, which newInstance receives
     * as its mapper argument.
     */
    private final Provider<NavigationController> mapperProvider;

    public RepositoryFactory(Provider<AppRepository> dataSourceProvider, Provider<NavigationController> mapperProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public ModuleRouter get() {
        // Both providers are resolved on every call, so each get returns a new router.
        return newInstance(dataSourceProvider.get(), mapperProvider.get());
    }

    public static RepositoryFactory create(Provider<AppRepository> dataSourceProvider, Provider<NavigationController> mapperProvider) {
        return new RepositoryFactory(dataSourceProvider, mapperProvider);
    }

    public static ModuleRouter newInstance(AppRepository dataSource, NavigationController mapper) {
        return new ModuleRouter(dataSource, mapper);
    }
}
