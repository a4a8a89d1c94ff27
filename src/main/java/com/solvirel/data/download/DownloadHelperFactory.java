/*
 * Lets Dagger build a DownloadStateManagerImpl from a DownloadStorage provider and a
 * DocumentsDbAdapter provider. createWithProviders wraps the two providers, and get() pulls one
 * value from each and hands them to the static create, which callers can also use directly without
 * providers.
 */
package com.solvirel.data.download;

import javax.inject.Provider;

import app.database.DocumentsDbAdapter;

import dagger.internal.Factory;

/**
 * Dagger factory. Each get() builds a new DownloadStateManagerImpl from the current provider values.
 */
public final class DownloadHelperFactory implements Factory<DownloadStateManagerImpl> {
    /**
     * providerA supplies the storage and providerB the database adapter; get() depends on this
     * pairing when it passes their values to create.
     */
    private final Provider<DownloadStorage> providerA;
    private final Provider<DocumentsDbAdapter> providerB;

    public DownloadHelperFactory(
            Provider<DownloadStorage> providerA,
            Provider<DocumentsDbAdapter> providerB
    ) {
        this.providerA = providerA;
        this.providerB = providerB;
    }

    @Override
    public DownloadStateManagerImpl get() {
        return create(
                providerA.get(),
                providerB.get()
        );
    }

    public static DownloadHelperFactory createWithProviders(
            Provider<DownloadStorage> providerA,
            Provider<DocumentsDbAdapter> providerB
    ) {
        return new DownloadHelperFactory(
                providerA,
                providerB
        );
    }

    /**
     * The argument order must match the DownloadStateManagerImpl constructor: storage, then the adapter.
     */
    public static DownloadStateManagerImpl create(
            DownloadStorage storage,
            DocumentsDbAdapter documentsDbAdapter
    ) {
        return new DownloadStateManagerImpl(
                storage,
                documentsDbAdapter
        );
    }
}
