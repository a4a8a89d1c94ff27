/*
 * Opens a book-page document at a given position, preferring a locally stored copy. compute looks
 * the document up by serverId in the documents database. deliver then either converts that row and
 * opens it on the fragment, or requests document info from the API and leaves opening to
 * DocumentRequestCallback.
 */
package com.solvirel.app.bookpage

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.Document
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.extensions.isSolvirelProvided
import document.model.Document2
import app.util3.DocUtils

class BookDocumentLoader(
    private val document: Document,
    private val fragment: BookPageFragment,
    private val position: Int
) : DatabaseWorker.ComputeAndPost<Document2?> {

    override fun compute(): Document2? {
        val adapter = DocumentsDbAdapter.getInstance()
        // Yields null when no row is stored for this serverId, which sends deliver down the API
        // path.
        return adapter.getDocument(document.serverId)?.apply {
            if (isChapter && previousInSeries == null) {
                fetchPreviousInSeries(adapter)
            }
        }
    }

    override fun deliver(result: Document2?) {
        val previewDoc = result?.previewImage
        // A non-audiobook uses the local copy only when readerType and restrictions are set and a
        // stored row exists. An audiobook also needs a Solvirel-provided preview image.
        val shouldUseLocalRequest = !document.isAudioBook && document.readerType != null && document.restrictions != null && result != null

        // For example, an audiobook with readerType set and a stored row, but whose preview image
        // is not Solvirel-provided, gives false here and is fetched from the API.
        val shouldUseLocalAudioBook = document.isAudioBook && document.readerType != null && result != null && previewDoc != null && previewDoc.isSolvirelProvided()

        if (shouldUseLocalRequest || shouldUseLocalAudioBook) {
            val doc = DocUtils.toDocument(result)
            fragment.openDocumentAndJump(doc, position)
        } else {
            ApiClient.get(ApiRequest.DocumentInfoRequest.create(document.serverId)).withCallback(DocumentRequestCallback(fragment, position)).execute()
        }
    }

}
