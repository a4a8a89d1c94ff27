/*
 * Supplies DependencyProvider by handing a RepositoryBundle to
 * AppModule2.provideDependencyProvider. Only references are stored on construction; get resolves
 * the bundle and calls provideProxy.
 */
package app.di.factory;

import app.di5.RepositoryBundle;
import app.provider.DependencyProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactoryTwentySeventh implements Factory<DependencyProvider> {
    private final AppModule2 module;
    private final inject.Provider<RepositoryBundle> repositoryBundleProvider;

    public ProvidesFactoryTwentySeventh(AppModule2 appModule, inject.Provider<RepositoryBundle> provider) {
        this.module = appModule;
        this.repositoryBundleProvider = provider;
    }

    public static ProvidesFactoryTwentySeventh create(AppModule2 appModule, inject.Provider<RepositoryBundle> provider) {
        return new ProvidesFactoryTwentySeventh(appModule, provider);
    }

    public static DependencyProvider provideProxy(AppModule2 appModule, RepositoryBundle repositoryBundle) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(appModule.provideDependencyProvider(repositoryBundle));
    }

    @Override
    public DependencyProvider get() {
        // The bundle comes from its provider on each get.
        return provideProxy(this.module, (RepositoryBundle) this.repositoryBundleProvider.get());
    }
}
