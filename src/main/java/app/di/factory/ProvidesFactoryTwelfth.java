/*
 * Binds DocumentSyncRepository through AppModule2.provideDocumentSyncRepository, which receives a
 * PrilaRixRepo; the static provideProxy can be called directly by code that already holds both
 * arguments.
 */
package app.di.factory;

import app.library.sync.DocumentSyncRepository;
import app.prilarix.PrilaRixRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for DocumentSyncRepository built from a PrilaRixRepo. Every get() resolves
 * the provider and calls the module again, and this class caches nothing.
 */
public final class ProvidesFactoryTwelfth implements Factory<DocumentSyncRepository> {
    private final AppModule2 module;
    private final inject.Provider<PrilaRixRepo> prilaRixRepoProvider;

    public ProvidesFactoryTwelfth(AppModule2 appModule, inject.Provider<PrilaRixRepo> provider) {
        this.module = appModule;
        this.prilaRixRepoProvider = provider;
    }

    public static ProvidesFactoryTwelfth create(AppModule2 appModule, inject.Provider<PrilaRixRepo> provider) {
        return new ProvidesFactoryTwelfth(appModule, provider);
    }

    public static DocumentSyncRepository provideProxy(AppModule2 appModule, PrilaRixRepo prilaRixRepo) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(appModule.provideDocumentSyncRepository(prilaRixRepo));
    }

    @Override
    public DocumentSyncRepository get() {
        // Resolves the repo from its provider before calling the module.
        return provideProxy(this.module, (PrilaRixRepo) this.prilaRixRepoProvider.get());
    }
}
