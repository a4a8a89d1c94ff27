/*
 * Implements DocumentApi over a DocumentsDbAdapter, reading and writing document rows in the local
 * database. Reads return Document2 objects, id lists or single fields, while writes either pack
 * column values into ContentValues or call dedicated adapter setters. Some calls go through
 * runOnDbThread, which runs inline on the database worker thread and otherwise switches to the
 * DatabaseWorker dispatcher. The rest call the adapter directly on the caller's coroutine thread.
 * The class holds no state of its own beyond the adapter.
 */
package app.di.factories

import android.content.ContentValues
import android.os.Looper
import app.data.dao.DocumentApi
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.extensions.isDownloaded as hasFullDetails
import app.library.LibraryStatus
import com.solvirel.api.models.ReadingStatus
import document.model.Document2
import kotlinx.coroutines.withContext

class LibraryStore(val documentsDbAdapter: DocumentsDbAdapter) : DocumentApi {

    /**
     * True only when the calling thread has a Looper whose thread id matches the database worker
     * thread id; a thread without a Looper yields false, so runOnDbThread dispatches.
     */
    private val isOnMainThread: Boolean
        get() = Looper.myLooper()?.let { looper ->
            looper.thread?.id == DatabaseWorker.getWorkerThreadId()
        } ?: false

    // SYNCHRONOUS METHODS

    private fun loadDocument(documentId: Int) = documentsDbAdapter.getDocument(documentId)?.apply {
        // Fetches the linked canonical document only when a positive id is set and none is
        // attached yet, so repeated loads skip the fetch.
        if (this.canonicalDocumentId > 0 && this.canonicalDocument == null) {
            this.fetchCanonicalDocument(documentsDbAdapter)
        }
    }

    /**
     * Copies isFavorite, readingTimeToday and isAvailable into the listed columns, then saves the
     * reading session progress as a separate step.
     */
    private fun persistDocument(document: Document2) {
        val values = ContentValues()
        values.put("has_been_redeemed", document.isFavorite)
        values.put("reading_time_today", document.readingTimeToday)
        values.put("has_reached_preview_threshold", document.isAvailable)

        documentsDbAdapter.updateDocument(document.docId.toLong(), values)
        documentsDbAdapter.updateProgress(document.readingSession)
    }

    private fun loadDownloadedDocument(documentId: Int): Document2? =
            documentsDbAdapter.getDocument(documentId)?.takeIf {
                it.hasFullDetails()
            }

    // HELPERS

    // Runs directly when already on the database worker thread, otherwise switches to the database dispatcher.
    private suspend fun <T> runOnDbThread(function: () -> T): T =
            if (isOnMainThread) {
                // Running inline keeps the work on the worker thread without a dispatcher switch.
                function.invoke()
            } else {
                val dispatcher = DatabaseWorker.getDispatcher()

                withContext(dispatcher) {
                    function.invoke()
                }
            }

    // SUSPEND METHODS

    override suspend fun getDocument(documentId: Int, downloadedOnly: Boolean) =
            runOnDbThread {
                if (downloadedOnly) {
                    loadDownloadedDocument(documentId)
                } else {
                    loadDocument(documentId)
                }
            }

    /**
     * Returns the same instance it was given, once the write has completed.
     */
    override suspend fun submitDocumentUpdate(document: Document2): Document2 {
        runOnDbThread { persistDocument(document) }

        return document
    }

    override suspend fun fetchUser(documentId: Int) {
        val values = ContentValues()
        values.put("has_been_redeemed", true)

        // Called directly rather than through runOnDbThread, so this write runs on the caller's
        // coroutine thread.
        documentsDbAdapter.updateDocument(documentId.toLong(), values)
    }

    override suspend fun fetchDocumentInfo(documentId: Int) {
        documentsDbAdapter.setPromptToSave(documentId, false)
    }

    override suspend fun fetchTransactions() =
            runOnDbThread {
                // Returns the ids of every document in libraryDocuments, keeping that collection's
                // iteration order.
                documentsDbAdapter.libraryDocuments.map(Document2::getDocId)
            }

    override suspend fun fetchPageInfo(documentId: Int, timeMillis: Long) {
        val values = ContentValues()
        values.put("reading_time_today", timeMillis)

        documentsDbAdapter.updateDocument(documentId.toLong(), values)
    }

    override suspend fun updateReadingState(documentId: Int, status: ReadingStatus, timeMillis: Long) {
        runOnDbThread {
            // Milliseconds become whole seconds by integer division; for example, 90500 ms is
            // stored as 90.
            documentsDbAdapter.setLibraryStatus(documentId, status.id, (timeMillis / 1000).toInt())
        }
    }

    override suspend fun fetchPageText(documentId: Int, timeMillis: Long) {
        runOnDbThread {
            documentsDbAdapter.setSaved(documentId, (timeMillis / 1000).toInt())
        }
    }

    override suspend fun fetchCurrentUser() =
            runOnDbThread {
                documentsDbAdapter.getLibraryDocuments(LibraryStatus.FINISHED, 0)
                        .map(Document2::getDocId)
            }

    override suspend fun fetchDocumentPage(documentId: Int, timeMillis: Long) {
        val values = ContentValues()
        values.put("last_opened_timestamp", timeMillis)

        documentsDbAdapter.updateDocument(documentId.toLong(), values)
    }

    override suspend fun fetchDocumentChunk(documentId: Int, timeMillis: Long) {
        runOnDbThread {
            documentsDbAdapter.clearBookmarkAndStatus(documentId, (timeMillis / 1000).toInt())
        }
    }

    override suspend fun fetchContributions(documentId: Int) =
            documentsDbAdapter.getDocument(documentId)?.readingTimeToday

    override suspend fun fetchAnnotations(documentId: Int, timeMillis: Long) {
        documentsDbAdapter.setLastFollowPrompt(documentId, timeMillis)
    }

    /**
     * Returns false when the document row is missing.
     */
    override suspend fun fetchFollowedItems(documentId: Int) =
            documentsDbAdapter.getDocument(documentId)?.isVisible
                    ?: false

    override suspend fun fetchDocumentSummary(documentId: Int) =
            documentsDbAdapter.getDocument(documentId)?.lastReadTimestamp

    override suspend fun fetchCollectionInfo(documentId: Int) {
        runOnDbThread {
            documentsDbAdapter.clearLibraryStatusTimestamp(documentId)
        }
    }

    override suspend fun fetchDocumentEntitlements(documentId: Int) =
            documentsDbAdapter.getDocument(documentId)?.isFavorite
                    ?: false

    override suspend fun fetchCollection(documentId: Int) = documentsDbAdapter.getDocumentsByUploader(documentId)

    /**
     * True only when the document exists and its sortKey is 0; for a missing document, null is
     * compared with 0L and the result is false.
     */
    override suspend fun fetchReviews(documentId: Int) = documentsDbAdapter.getDocument(documentId)?.sortKey == 0L
}
