/*
 * Loads annotation data from the remote API and implements ItemActions for it. updateItems fetches
 * document info for a set of ids and reports the non-null documents. updateItemAt fetches one page
 * of user annotations. It either delivers the received page and then saves it to
 * AnnotationsResponseCache on BackgroundExecutor, or reads the page back from that cache and hands
 * it over through MainThreadHandler. Each request reports to its caller through an
 * AnnotationResult callback.
 */
package app.annotations2

import app.injection2.Log.fatalWithTag
import app.util3.BackgroundExecutor
import app.util3.MainThreadHandler
import com.solvirel.api.ApiCallback
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.Document
import com.solvirel.api.models.DocumentFile
import com.solvirel.api.models.UserAnnotations

internal class AnnotationsApiDataSource(private val responseCache: AnnotationsResponseCache) : ItemActions {

    override fun updateItems(docIds: Collection<Int>, onResult: (AnnotationResult) -> Unit) {
        // All ids are spread into a single DocumentInfoRequest, and the answer is handled by
        // DocumentsCallback.
        val idsArray = docIds.toIntArray()
        val request: ApiRequest.DocumentInfoRequest = ApiRequest.DocumentInfoRequest.createForIds(*idsArray)
        ApiClient.get(request).enqueue(DocumentsCallback(onResult))
    }




    override fun updateItemAt(page: Int, onResult: (AnnotationResult) -> Unit) {
        val request: ApiRequest.UserAnnotationsRequest = ApiRequest.UserAnnotationsRequest.create(page)
        val callback: ApiCallback<UserAnnotations> = object : ApiCallback<UserAnnotations>() {
            override fun onSuccess(o: UserAnnotations?) {
                onResponse(o)
            }

            private fun onResponse(annotations: UserAnnotations?) {
                // When isResponseComplete() is true, the received object is ignored and the page
                // comes from the disk cache instead. Otherwise a null body becomes a Failure, and
                // a non-null body is delivered and then cached.
                if (isResponseComplete()) {
                    loadPageFromCache(page, onResult)
                } else if (annotations == null) {
                    onResult(AnnotationResult.Failure("Failed to load annotations for page $page"))
                } else {
                    cacheAndDeliverPage(page, annotations, onResult)
                }
            }

            override fun onFailure(failureInfo: FailureInformation) {
                onResult(AnnotationResult.Failure("Failed to load annotations for page $page", failureInfo.exception))
            }
        }

        ApiClient.get(request).enqueue(callback)
    }

    private fun cacheAndDeliverPage(page: Int, annotations: UserAnnotations, onResult: (AnnotationResult) -> Unit) {
        // The caller gets the page before the write starts, so delivery never waits on disk I/O;
        // the write itself runs on BackgroundExecutor.
        onResult(AnnotationResult.Success(annotations))
        BackgroundExecutor.execute { writeCachePage(page, annotations) }
    }

    private fun writeCachePage(page: Int, response: UserAnnotations) {
        // Page 1 starts a fresh listing, so all previously cached pages are removed before it is
        // written. For example, after pages 1-3 have been cached, a new page 1 leaves only page1
        // on disk.
        if (page == 1) {
            responseCache.clear()
        }
        responseCache.writePage(page, response)
    }

    private fun loadPageFromCache(page: Int, onResult: (AnnotationResult) -> Unit) {
        BackgroundExecutor.execute { readCachedPage(page, onResult) }
    }

    /**
     * The cache is read on the background thread, and the result is then posted through
     * MainThreadHandler so that onResult is called from there.
     */
    private fun readCachedPage(page: Int, onResult: (AnnotationResult) -> Unit) {
        val annotations: UserAnnotations? = responseCache.readPage(page)
        MainThreadHandler.post { deliverCachedPage(annotations, page, onResult) }
    }

    private fun deliverCachedPage(annotations: UserAnnotations?, page: Int, onResult: (AnnotationResult) -> Unit) {
        // A missing cache entry is logged through fatalWithTag and then reported to the caller as
        // a Failure.
        if (annotations == null) {
            fatalWithTag("AnnotationsApiDataSource", "null cached response for page $page")
            onResult(AnnotationResult.Failure("No cache entry for page $page"))
        } else {
            onResult(AnnotationResult.Success(annotations))
        }
    }

    private class DocumentsCallback(private val onResult: (AnnotationResult) -> Unit) : ApiCallback<Array<DocumentFile>>() {

        override fun onSuccess(o: Array<DocumentFile>?) {
            onDocumentsLoaded(o)
        }

        /**
         * A null array gives a Success with an empty list. Entries whose doc is null are dropped,
         * so the list can be shorter than the ids requested.
         */
        private fun onDocumentsLoaded(files: Array<DocumentFile>?) {
            val docs: MutableList<Document> = mutableListOf()
            if (files != null) {
                docs.addAll(files.mapNotNull { it.doc })
            }
            onResult(AnnotationResult.Success(docs))
        }

        override fun onFailure(failureInfo: FailureInformation) {
            onResult(AnnotationResult.Failure("Failed to load associated documents", failureInfo.exception))
        }
    }
}
