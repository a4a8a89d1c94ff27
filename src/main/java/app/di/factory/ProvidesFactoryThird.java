/*
 * Provides RemoteStringSource by passing a ShareImageRepository to
 * AppModule2.provideRemoteStringSource. Construction only stores references; get resolves the
 * repository and calls provideProxy.
 */
package app.di.factory;

import datasource.RemoteStringSource;
import app.share.image.ShareImageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactoryThird implements Factory<RemoteStringSource> {
    private final AppModule2 module;
    private final inject.Provider<ShareImageRepository> shareImageRepositoryProvider;

    public ProvidesFactoryThird(AppModule2 appModule, inject.Provider<ShareImageRepository> provider) {
        this.module = appModule;
        this.shareImageRepositoryProvider = provider;
    }

    public static ProvidesFactoryThird create(AppModule2 appModule, inject.Provider<ShareImageRepository> provider) {
        return new ProvidesFactoryThird(appModule, provider);
    }

    public static RemoteStringSource provideProxy(AppModule2 appModule, ShareImageRepository shareImageRepository) {
        // Throws NullPointerException when the module returns null.
        return Preconditions.checkNotNullFromProvides(appModule.provideRemoteStringSource(shareImageRepository));
    }

    @Override
    public RemoteStringSource get() {
        // The repository comes from its provider on each get.
        return provideProxy(this.module, (ShareImageRepository) this.shareImageRepositoryProvider.get());
    }
}
