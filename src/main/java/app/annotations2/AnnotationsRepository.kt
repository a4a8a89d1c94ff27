/*
 * Combines a database source and an API source to load documents for annotations, and serves
 * annotation pages from the API only. Document loads ask dbDataSource first. Documents missing
 * there, or audiobooks without cached chapters, are requested from apiDataSource in batches
 * produced by the injected mapper. The results are merged before one Success is reported. Page
 * loads fail at once when networkUtils reports no connection.
 */
package app.annotations2

import app.di3.ServiceLocator
import app.injection2.Log.debugWithTag
import app.library2.CollectionMapper
import app.util3.NetworkUtils
import com.solvirel.api.models.Document
import dagger.Lazy
import java.nio.channels.NotYetConnectedException
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

class AnnotationsRepository(
        private val dbDataSource: ItemActions,
        private val apiDataSource: ItemActions,
        private val annotationsResponseCache: AnnotationsResponseCache,
        private val networkUtils: NetworkUtils
) {

    /**
     * Injection has to run in the constructor, because fetchRemainingFromApi reads the lateinit
     * batchedDocIdsProvider.
     */
    init {
        ServiceLocator.get().inject(this)
    }

    // Limits the amount of document ids sent to the doc info endpoint per request.
    @Inject
    lateinit var batchedDocIdsProvider: Lazy<CollectionMapper<Int, List<Int>>>

    fun fetchDocumentAnnotations(docIds: Collection<Int>, onResult: (AnnotationResult) -> Unit) {
        // An empty id set reports an empty Success without touching either source.
        if (docIds.isEmpty()) {
            onResult(AnnotationResult.Success(emptyList<Int>()))
            return
        }

        debugWithTag("AnnotationsRepository", "Loading documents from database: $docIds")
        dbDataSource.updateItems(docIds) { dbResult ->
            when (dbResult) {
                is AnnotationResult.Success -> {
                    // The database source delivers a List<Document>, and this cast is unchecked.
                    val docsFromDb: MutableList<Document> =
                            (dbResult.data as List<Document>).toMutableList()

                    // Audiobooks whose chapters are null or empty do not count as found, so they
                    // are fetched from the API again. Documents without an audiobook always pass.
                    val docsWithChapters: List<Document> = docsFromDb.filter { doc ->
                        val areAllChaptersCached = doc.audiobook?.let { audiobook ->
                            audiobook.chapters?.isNotEmpty() ?: false
                        } ?: true
                        areAllChaptersCached
                    }

                    // Make note of docs not found in the database:
                    //   If we got all docs we requested from the db, we're done!
                    //   Otherwise, the remaining docs are requested from the api
                    val docsDeliveredFromDb: List<Int> = docsWithChapters.map { doc -> doc.serverId }
                    // Example: for ids {1,2,3}, suppose the database returns 1 (a plain document)
                    // and 2 (an audiobook with no chapters). The delivered list is then [1], so
                    // {2,3} go to the API.
                    val docsNotFoundInDb: Set<Int> = docIds.subtract(docsDeliveredFromDb)

                    if (docsNotFoundInDb.isNotEmpty()) {
                        debugWithTag("AnnotationsRepository", "Couldn't find in database, docs with ids: $docsNotFoundInDb")
                        fetchRemainingFromApi(docsNotFoundInDb, docsWithChapters.toMutableList(), onResult)
                    } else {
                        debugWithTag("AnnotationsRepository", "Finished loading all docs")
                        onResult(AnnotationResult.Success(docsFromDb))
                    }
                }
                is AnnotationResult.Failure -> onResult(dbResult)
            }
        }
    }

    private fun fetchRemainingFromApi(docsNotFoundInDb: Set<Int>, docsFromDb: MutableList<Document>, onResult: (AnnotationResult) -> Unit) {
        if (docsNotFoundInDb.isEmpty()) {
            debugWithTag("AnnotationsRepository", "Finished loading all docs")
            onResult(AnnotationResult.Success(docsFromDb))
            return
        }

        // The mapper splits the ids into batches, and pendingBatches counts the batches still
        // outstanding.
        val splitIds = batchedDocIdsProvider.get().map(docsNotFoundInDb)
        val pendingBatches = AtomicInteger(splitIds.count())
        splitIds.forEach { subIds ->
            debugWithTag("AnnotationsRepository", "Requesting info for docIds from the api: $subIds")
            apiDataSource.updateItems(subIds) { apiResult ->
                when (apiResult) {
                    is AnnotationResult.Success -> {
                        val docsFromApi: List<Document> = apiResult.data as List<Document>
                        docsFromDb.addAll(docsFromApi)
                        // Only the callback that brings the count to zero reports the merged list.
                        // With 3 batches, the third success delivers it.
                        if (pendingBatches.decrementAndGet() == 0) {
                            debugWithTag("AnnotationsRepository", "Finished loading all docs")
                            onResult(AnnotationResult.Success(docsFromDb))
                        }
                    }
                    is AnnotationResult.Failure -> {
                        // A failed batch is passed straight to the caller.
                        onResult(apiResult)
                    }
                }
            }
        }
    }

    fun fetchPageAnnotations(page: Int, onResult: (AnnotationResult) -> Unit) {
        // When offline, the API is never called and a Failure carrying NotYetConnectedException is
        // reported.
        if (networkUtils.isConnected.not()) {
            onResult(AnnotationResult.Failure("offline", NotYetConnectedException()))
            return
        }
        apiDataSource.updateItemAt(page, onResult)
    }
}
