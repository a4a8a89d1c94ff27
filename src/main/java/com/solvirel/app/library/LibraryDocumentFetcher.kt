/*
 * Fills in missing details for a caller-owned document list in place, and reports through
 * FetchCallback. fetchMissingInfo selects documents that lack a description, chapters or format
 * info, and requests their info in batches of up to 20 ids. Matching list entries are replaced
 * with the fetched documents, which keep their local library status. fetchReadingProgress loads
 * progress for a logged-in user, and applyReadingProgress copies it onto documents by id.
 * Asynchronous responses mutate the shared list, and onFetchComplete fires once per successful
 * non-empty batch and once per progress application.
 */
package com.solvirel.app.library

import app.injection2.Log
import app.injection2.UserManager
import app.util3.DocUtils
import com.solvirel.api.ApiCallback
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.Document
import com.solvirel.api.models.DocumentFile
import com.solvirel.api.models.ReadingProgress
import com.solvirel.api.models.ReadingProgressResult

class LibraryDocumentFetcher(val documentList: MutableList<Document>, val callback: FetchCallback) {

    companion object {
        private const val MAX_BATCH_SIZE = 20
    }

    interface FetchCallback {
        fun onFetchComplete()
    }

    private fun filterMissingInfo(list: List<Document>): List<Document> {
        val filtered = mutableListOf<Document>()
        list.forEach { doc ->
            if (isMissingInfo(doc)) {
                filtered.add(doc)
            }
        }
        return filtered
    }

    private fun isMissingInfo(doc: Document): Boolean {
        // A document qualifies if any one of the three checks holds.
        return doc.description.isNullOrBlank() || isSheetMusicWithoutChapters(doc) || isMissingFormatInfo(doc)
    }

    private fun isMissingFormatInfo(doc: Document): Boolean {
        // True for a readable document that either has no restrictions or has no download file.
        return DocUtils.isAvailableToRead(doc) && (!DocUtils.hasRestrictions(doc) || !DocUtils.hasDownloadFile(doc))
    }

    private fun isSheetMusicWithoutChapters(doc: Document): Boolean {
        return doc.isSheetMusic && !doc.hasChapterDocuments()
    }

    fun fetchMissingInfo() {
        val list = filterMissingInfo(documentList)
        if (list.isEmpty()) {
            Log.debugWithTag("LibraryDocumentFetcher", "no docs are missing info, libSize = ${documentList.size}")
            return
        }
        // For example, 45 documents give ceil(45 / 20.0) = 3 batches: [0,20), [20,40) and [40,45).
        val numDocInfoBatches = Math.ceil(list.size / MAX_BATCH_SIZE.toDouble()).toInt()
        Log.debugWithTag("LibraryDocumentFetcher", "numDocInfoBatches = $numDocInfoBatches; total size = ${list.size}")
        for (i in 0 until numDocInfoBatches) {
            val start = i * MAX_BATCH_SIZE
            val end = Math.min(start + MAX_BATCH_SIZE, list.size)
            // The sublist is a view of the freshly filtered list, not of documentList, so
            // replacing entries in documentList does not change it.
            val sublist = list.subList(start, end)
            Log.debugWithTag("LibraryDocumentFetcher", "batch doc/info, [$start, $end]")
            // Each batch is its own asynchronous request, and responses may arrive in any order.
            ApiClient.get(ApiRequest.DocumentInfoRequest.createForIds(*(sublist.map { it.serverId }.toIntArray()))).enqueue(object : ApiCallback<Any?>() {
                override fun onSuccess(o: Any?) {
                    onBatchResponse(o as Array<DocumentFile>)
                }

                private fun onBatchResponse(response: Array<DocumentFile>) {
                    // An empty response calls stop() and returns without calling onFetchComplete.
                    if (response.isEmpty()) {
                        stop()
                        return
                    }
                    response.forEach { docInfo ->
                        if (docInfo.doc != null) {
                            docInfo.doc.apply { downloadFileSize = docInfo.filesize }
                            // Looks up the entry equal to the fetched document under Document's
                            // equals; a fetched document with no match is dropped.
                            val index = documentList.indexOf(docInfo.doc)
                            if (index >= 0) {
                                val original = documentList[index]
                                docInfo.doc.apply {
                                    // The fetched document takes the local library fields before
                                    // it replaces the entry.
                                    libraryStatus = original.libraryStatus
                                    isInLibrary = original.isInLibrary
                                }
                                documentList[index] = docInfo.doc
                            }
                        }
                    }
                    Log.debugWithTag("LibraryDocumentFetcher", "SUCCESS batch doc/info, [$start, $end]")
                    callback.onFetchComplete()
                }

                override fun onFailure(failureInfo: FailureInformation) {
                    // A failed batch is only logged, and the callback is not called for it.
                    Log.errorWithTag("LibraryDocumentFetcher", "FAILURE batch doc/info, [$start, $end]")
                }
            })
        }
    }

    fun fetchReadingProgress() {
        // Without a session, no request is made and the callback never fires.
        if (!UserManager.getInstance().hasSession()) {
            Log.verbose("LibraryDocumentFetcher", "user is not logged in - will not fetch reading progress from api")
            return
        }
        ApiClient.get(ApiRequest.ReadingProgressRequest.createForLibrary()).enqueue(object : ApiCallback<Any?>() {
            override fun onSuccess(o: Any?) {
                handleProgressResult(o as ReadingProgressResult?)
            }

            override fun onFailure(failureInfo: FailureInformation) {
                Log.errorWithTag("LibraryDocumentFetcher", "failed to get reading progress for library items")
            }

            private fun handleProgressResult(result: ReadingProgressResult?) {
                // A null result or a null list ends here without calling onFetchComplete.
                if (result?.progressList == null) {
                    return
                }
                val progress = result.progressList
                applyReadingProgress(progress)
            }
        })
    }

    /**
     * Checks every progress entry against every document. A match on id is applied when the
     * document has no progress or a different timestamp; a doc with timestamp 100 is updated by
     * progress stamped 120 but left alone by one stamped 100. The callback fires even when nothing
     * changed.
     */
    fun applyReadingProgress(progressArray: Array<ReadingProgress>) {
        progressArray.forEach { progress ->
            documentList.forEachIndexed { index, doc ->
                if ((progress.docId == doc.serverId) &&
                    (doc.progress == null || doc.progress.timestamp != progress.timestamp)) {
                    // Only a field of the existing element changes, not the list's structure, so
                    // this is done while iterating.
                    documentList[index].progress = progress
                }
            }
        }
        callback.onFetchComplete()
    }
}
