package app.jobs;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.ApiResponse;
import com.solvirel.api.models.LibraryEntry;
import com.solvirel.app.library.LibraryServices;

import java.util.HashSet;
import java.util.Set;

import app.database.DocumentsDbAdapter;
import document.model.Document2;
import app.util3.Callback;

/**
 * Brings the saved library down from the server (users/library/v2). This task stores each entry's
 * document with its library state and timestamp, and takes documents the server no longer lists
 * out of the local library, under the adapter's write lock (the response listener's own save of
 * the documents takes that lock before its transaction, so the two run one after the other). Local
 * saves and removals go up through the given LibraryServices' own transactions, not here.
 */
public class LibrarySyncTask {
    private final DocumentsDbAdapter documents;

    public LibrarySyncTask(DocumentsDbAdapter documents, LibraryServices libraryServices) {
        this.documents = documents;
    }

    /**
     * Runs on the calling thread; the callback gets true when the fetch failed, so the job runs
     * again, else false.
     */
    public void execute(Callback callback) {
        ApiResponse response = ApiClient.get(ApiRequest.LibraryV2Request.create()).executeSync();
        if (!response.isSuccessful() || !(response.getData() instanceof LibraryEntry[])) {
            callback.onResult(true);
            return;
        }
        Set<Integer> onServer = new HashSet<>();
        documents.lockWrite();
        documents.beginWriteTransaction();
        try {
            for (LibraryEntry entry : (LibraryEntry[]) response.getData()) {
                if (entry.getDocument() == null) continue;
                int docId = entry.getDocument().getServerId();
                int timestamp = entry.getLibraryServerTimestampSeconds();
                onServer.add(docId);
                documents.insertOrUpdate(entry.getDocument());
                documents.setBookmarkStateWithTimestamp(docId, entry.getState(), timestamp, timestamp);
            }
            for (Document2 document : documents.getBookmarkedDocuments()) {
                if (!onServer.contains(document.getDocId())) {
                    documents.clearBookmarkAndStatus(document.getDocId(), 0);
                }
            }
            documents.markTransactionSuccessful();
        } finally {
            documents.endWriteTransaction();
            documents.unlockWrite();
        }
        callback.onResult(false);
    }
}
