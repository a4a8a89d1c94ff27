package com.solvirel.app.library;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.Document;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.analytics.SolvirelAnalytics.DownloadAnalytics.DownloadSource;
import app.analytics.SolvirelAnalytics.LibraryAnalytics;
import app.collections.CollectionRepository;
import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;
import app.events.ProgressState;
import app.library.LibraryStatus;
import app.util3.MainThreadHandler;
import app.util3.RunnableTask;
import document.model.Document2;
import downloadstate.OfflineManager;
import events.DownloadsChangedEvent;
import com.solvirel.api.models.ReadingStatus;

/**
 * Saves documents to the user's library and takes them out again: the local database is written
 * at once, the server hears of it through the transaction queue, and a {@link ProgressState}
 * (server id, in library) tells the open screens. Calls that write run on the database worker;
 * the callers update their document's in-library flag when the work is done.
 */
public class LibraryServices {

    public interface DocumentCallback<T> {
        void onDocumentLoaded(T document);
    }

    public interface DocumentLoadedListener extends DocumentCallback<Document> {
    }

    public CollectionRepository collectionStore;

    private final DocumentsDbAdapter database;

    public LibraryServices(DocumentsDbAdapter database) {
        this.database = database;
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public void addToLibrary(LibraryAnalytics.LibraryItemSource source, Document document) {
        int docId = document.getServerId();
        if (database.getDocument(docId) == null) {
            database.insertOrUpdate(document);
        }
        database.setSaved(docId, now());
        ApiClient.post(ApiRequest.LibraryDocumentsRequest.create(docId)).enqueueTransaction();
        LibraryAnalytics.logAddedToLibrary(docId, document.getDocumentType(), source);
        EventBus.getDefault().post(new ProgressState(docId, true, null));
    }

    /**
     * The activity is the screen the save started from; the save itself is the same.
     */
    public void addToLibrary(LibraryAnalytics.LibraryItemSource source, Document document, FragmentActivity activity) {
        addToLibrary(source, document);
    }

    public void removeFromLibrary(Document document) {
        removeFromLibrary(document, null, null, false);
    }

    public void removeFromLibrary(Document document, LibraryAnalytics.LibraryItemSource source) {
        removeFromLibrary(document, null, source, true);
    }

    /**
     * Runs onRemoved on the main thread once the document is out of the library; logs the
     * removal when log is set.
     */
    public void removeFromLibrary(Document document, RunnableTask onRemoved, LibraryAnalytics.LibraryItemSource source, boolean log) {
        int docId = document.getServerId();
        database.clearBookmarkAndStatus(docId, now());
        ApiClient.delete(ApiRequest.LibraryUpdateRequest.create(docId)).enqueueTransaction();
        if (log && source != null) {
            LibraryAnalytics.logRemovedFromLibrary(docId, document.getDocumentType(), source);
        }
        EventBus.getDefault().post(new ProgressState(docId, false, null));
        if (onRemoved != null) {
            MainThreadHandler.post(onRemoved);
        }
    }

    public void unsaveDocuments(List<Document> documents, LibraryAnalytics.LibraryItemSource source) {
        for (Document document : documents) {
            removeFromLibrary(document, source);
        }
    }

    /**
     * Moves a saved document between saved and finished; EVERYTHING takes it out of the library.
     */
    public void updateLibraryStatus(Document document, LibraryStatus status) {
        if (status == LibraryStatus.EVERYTHING) {
            removeFromLibrary(document);
            return;
        }
        int docId = document.getServerId();
        database.setLibraryStatus(docId, status.toString(), now());
        document.setLibraryStatus(status.toString());
        ApiClient.post(ApiRequest.libraryDocuments(status.toString(), docId)).enqueueTransaction();
    }

    public void setReadingStatus(Document document, ReadingStatus status) {
        updateLibraryStatus(document, status == ReadingStatus.FINISHED ? LibraryStatus.FINISHED : LibraryStatus.SAVED);
    }

    /**
     * Reads the stored library state into the document on the database worker, then hands it to
     * the callback on the main thread.
     */
    public void refreshLibraryStatus(final Document document, final DocumentCallback<Document> callback) {
        DatabaseWorker.post(() -> {
            Document2 stored = database.getDocument(document.getServerId());
            document.setInLibrary(stored != null && stored.hasBookmark());
            document.setLibraryStatus(stored != null ? stored.getLibraryStatus() : null);
            MainThreadHandler.post(() -> callback.onDocumentLoaded(document));
        });
    }

    /**
     * Deletes the downloaded files of the document and forgets its download links.
     */
    public void clearDownload(OfflineManager downloadManager, Document2 document, DownloadSource source) {
        downloadManager.removeListener(document);
        downloadManager.deleteItem(document.getDocId());
        database.clearDownloadUrls(document);
    }

    public void removeFromDevice(OfflineManager downloadManager, Document2 document, DownloadSource source) {
        clearDownload(downloadManager, document, source);
    }

    /**
     * Tells the screens that the document's offline copy has come or gone.
     */
    public void updateOffline(Document2 document, boolean availableOffline) {
        EventBus.getDefault().post(new DownloadsChangedEvent());
    }
}
