/*
 * Load listener that snapshots a row's binding state: holder, document, download flag, type and
 * source, offline, saved, premium and loading flags, module, position and analytics callback. Once
 * onDocumentLoaded is called, it hands all of it plus the loaded document to
 * LibraryItemModuleHandler.bindItem, which does the binding.
 */
package app.library.item;

import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;
import app.discover.tracking.CarouselModule;

import com.solvirel.api.models.DiscoverModule;
import com.solvirel.api.models.Document;
import com.solvirel.app.library.LibraryServices;

public final class LibraryDocumentCallback implements LibraryServices.DocumentLoadedListener {
    public final LibraryItemModuleHandler host;
    public final DocumentViewHolder holder;
    public final Document document;
    public final boolean isDownloaded;
    public final String downloadType;
    public final SolvirelAnalytics.DownloadAnalytics.DownloadSource downloadSource;
    public final DiscoverModule rawDocument;
    public final boolean isOffline;
    public final boolean isSaved;
    public final boolean isPremium;
    public final boolean isLoading;
    public final CarouselModule item;
    public final int position;
    public final AnalyticsAdapter callback;

    /**
     * Every value is copied into a final field, so the flags describe the row at construction, not
     * at the time the load completes.
     */
    public LibraryDocumentCallback(LibraryItemModuleHandler libraryItemModuleHandler, DocumentViewHolder documentViewHolder, Document document, boolean isDownloaded, String downloadType, SolvirelAnalytics.DownloadAnalytics.DownloadSource downloadSource, DiscoverModule rawDocument, boolean isOffline, boolean isSaved, boolean isPremium, boolean isLoading, CarouselModule item, int position, AnalyticsAdapter callback) {
        this.host = libraryItemModuleHandler;
        this.holder = documentViewHolder;
        this.document = document;
        this.isDownloaded = isDownloaded;
        this.downloadType = downloadType;
        this.downloadSource = downloadSource;
        this.rawDocument = rawDocument;
        this.isOffline = isOffline;
        this.isSaved = isSaved;
        this.isPremium = isPremium;
        this.isLoading = isLoading;
        this.item = item;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public final void onDocumentLoaded(Document loadedDocument) {
        // Argument order matters: bindItem gets the handler first and the loaded document last,
        // after the captured document, so the two Document values must not be swapped.
        LibraryItemModuleHandler.bindItem(this.host, this.holder, this.document, this.isDownloaded, this.downloadType, this.downloadSource, this.rawDocument, this.isOffline, this.isSaved, this.isPremium, this.isLoading, this.item, this.position, this.callback, loadedDocument);
    }
}
