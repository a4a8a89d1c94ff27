/*
 * Lets Dagger build a DownloadConfig from five providers: a MediaBrowserController, a
 * DownloadStateManager, an IndexedSource, a PlaybackSource and a DocumentsDbAdapter.
 * createWithProviders stores them, get() pulls one value from each, and the static create forwards
 * those values in the same order to the DownloadConfig constructor.
 */
package com.solvirel.data.download;

import javax.inject.Provider;

import app.data.sources.IndexedSource;
import app.data.sources.PlaybackSource;
import app.database.DocumentsDbAdapter;
import app.media2.MediaBrowserController;

import dagger.internal.Factory;

public final class DownloadManagerFactory2 implements Factory<DownloadConfig> {
    /**
     * The field names do not match the types they supply (sourceProvider supplies the
     * MediaBrowserController, for example); go by each Provider's type argument when wiring.
     */
    private final Provider<MediaBrowserController> sourceProvider;
    private final Provider<DownloadStateManager> settingsProvider;
    private final Provider<IndexedSource> networkProvider;
    private final Provider<PlaybackSource> storageProvider;
    private final Provider<DocumentsDbAdapter> analyticsProvider;

    public DownloadManagerFactory2(
            Provider<MediaBrowserController> sourceProvider,
            Provider<DownloadStateManager> settingsProvider,
            Provider<IndexedSource> networkProvider,
            Provider<PlaybackSource> storageProvider,
            Provider<DocumentsDbAdapter> analyticsProvider
    ) {
        this.sourceProvider = sourceProvider;
        this.settingsProvider = settingsProvider;
        this.networkProvider = networkProvider;
        this.storageProvider = storageProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public DownloadConfig get() {
        // create returns a new DownloadConfig on every call, so each get() yields a fresh object
        // even if the providers return shared instances.
        return create(
                sourceProvider.get(),
                settingsProvider.get(),
                networkProvider.get(),
                storageProvider.get(),
                analyticsProvider.get()
        );
    }

    public static DownloadManagerFactory2 createWithProviders(
            Provider<MediaBrowserController> sourceProvider,
            Provider<DownloadStateManager> settingsProvider,
            Provider<IndexedSource> networkProvider,
            Provider<PlaybackSource> storageProvider,
            Provider<DocumentsDbAdapter> analyticsProvider
    ) {
        return new DownloadManagerFactory2(
                sourceProvider,
                settingsProvider,
                networkProvider,
                storageProvider,
                analyticsProvider
        );
    }

    /**
     * These parameter names also differ from their types; their order must stay aligned with the
     * DownloadConfig constructor.
     */
    public static DownloadConfig create(
            MediaBrowserController armadilloPlayer,
            DownloadStateManager downloadStoreHelper,
            IndexedSource audiobookSource,
            PlaybackSource playlistManager,
            DocumentsDbAdapter documentsDbAdapter
    ) {
        return new DownloadConfig(
                armadilloPlayer,
                downloadStoreHelper,
                audiobookSource,
                playlistManager,
                documentsDbAdapter
        );
    }
}
