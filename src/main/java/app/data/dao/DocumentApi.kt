/*
 * Declares suspend calls for remote document work, each meant to be called from a coroutine. Most
 * take a document id, and several also take a Long time in milliseconds. Many return Unit, so the
 * caller learns only that a call finished or threw. The others hand back a document, a list of
 * ints, a flag or a nullable Long.
 */
package app.data.dao

import com.solvirel.api.models.ReadingStatus

import document.model.Document2

/**
 * Remote document calls as Kotlin suspend functions.
 */
interface DocumentApi {
    suspend fun fetchUser(documentId: Int)

    suspend fun fetchDocumentInfo(documentId: Int)

    suspend fun fetchDocumentPage(documentId: Int, timeMillis: Long)

    suspend fun fetchDocumentChunk(documentId: Int, timeMillis: Long)

    suspend fun fetchCollection(documentId: Int): List<Document2>

    // The default for downloadedOnly is false.
    suspend fun getDocument(documentId: Int, downloadedOnly: Boolean = false): Document2?

    suspend fun fetchCollectionInfo(documentId: Int)

    suspend fun fetchAnnotations(documentId: Int, timeMillis: Long)

    suspend fun fetchCurrentUser(): List<Int>

    suspend fun fetchFollowedItems(documentId: Int): Boolean

    suspend fun submitDocumentUpdate(document: Document2): Document2

    suspend fun fetchReviews(documentId: Int): Boolean

    suspend fun fetchPageInfo(documentId: Int, timeMillis: Long)

    suspend fun fetchPageText(documentId: Int, timeMillis: Long)

    suspend fun fetchTransactions(): List<Int>

    /**
     * This call takes the reading status together with the same millisecond time that the page,
     * chunk and annotation calls carry.
     */
    suspend fun updateReadingState(documentId: Int, status: ReadingStatus, timeMillis: Long)

    suspend fun fetchContributions(documentId: Int): Long?

    suspend fun fetchDocumentEntitlements(documentId: Int): Boolean

    suspend fun fetchDocumentSummary(documentId: Int): Long?
}
