package com.solvirel.data.download;

import inject.InstanceProvider;

import app.database.DocumentsDbAdapter;

import dagger.internal.Factory;

/**
 * Dagger factory. Each get() builds a new DownloadStateManagerImpl from the current provider values.
 */
public final class DownloadHelperFactory implements Factory<DownloadStateManagerImpl> {
    private final InstanceProvider<DownloadStorage> providerA;
    private final InstanceProvider<DocumentsDbAdapter> providerB;

    public DownloadHelperFactory(
            InstanceProvider<DownloadStorage> providerA,
            InstanceProvider<DocumentsDbAdapter> providerB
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
            InstanceProvider<DownloadStorage> providerA,
            InstanceProvider<DocumentsDbAdapter> providerB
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
