/*
 * Dagger factory for LibraryStore: get asks the provider for a DocumentsDbAdapter and hands it to
 * provide, so each call builds a new store.
 */
package app.di.factories;

import app.database.DocumentsDbAdapter;

import dagger.internal.Factory;

import inject.Provider;

public final class DependencyFactory implements Factory<LibraryStore> {

    private final Provider<DocumentsDbAdapter> provider;

    public DependencyFactory(Provider<DocumentsDbAdapter> provider) {
        this.provider = provider;
    }

    public static DependencyFactory create(Provider<DocumentsDbAdapter> provider) {
        return new DependencyFactory(provider);
    }

    /**
     * Static, so code already holding an adapter can build a store without a factory instance.
     */
    public static LibraryStore provide(DocumentsDbAdapter documentsDbAdapter) {
        return new LibraryStore(documentsDbAdapter);
    }

    @Override
    public LibraryStore get() {
        return provide(provider.get());
    }
}
