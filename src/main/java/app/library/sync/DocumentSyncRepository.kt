/*
 * Declares the library sync contract: three change records describe saved, collection and finished
 * updates, four queue flows expose pending work, and suspend operations add, remove, schedule,
 * flush and load library, collection and download state. Implementations supply all behavior; the
 * interface fixes only the shapes.
 */
package app.library.sync

import com.solvirel.api.models.Bookmark2
import kotlinx.coroutines.flow.Flow

interface DocumentSyncRepository {
    data class LibraryChange(val docId: Int, val isInSaved: Boolean)
    data class CollectionChange(val collectionId: Int, val docIds: List<Int>)
    data class FinishedChange(val docId: Int, val isFinished: Boolean)
    /**
     * Unlike the other three queues, this one emits single LibraryChange values, and may emit
     * null, rather than lists of document ids.
     */
    val uploadQueue: Flow<LibraryChange?>
    val downloadingQueue: Flow<List<Int>>
    val syncQueue: Flow<List<Int>>
    val downloadQueue: Flow<List<Int>>
    suspend fun resumeSync(entryId: Int): Boolean
    suspend fun pauseSync()
    suspend fun addToCollection(docIds: List<Int>)
    suspend fun cancelDownload(docId: Int): Boolean
    suspend fun removeFromCollection(docIds: List<Int>)
    suspend fun removeDocumentsFromLibrary(docIds: List<Int>)
    /**
     * bannerType is a Long, the same type enqueueChanges takes for its type parameter.
     */
    suspend fun scheduleSync(
        bannerIds: List<Int>,
        bannerType: Long,
    )
    /**
     * Returns a list of Int ids, the same element type the three list-based queues carry.
     */
    suspend fun flushPending(): List<Int>
    suspend fun updateLastSync(
        docId: Int,
        timestampMillis: Long,
    )
    suspend fun getFinishedDocuments()
    suspend fun clearLibrary()
    suspend fun getCollectionDocIds(collectionId: Int)
    suspend fun getCollectionSize(collectionId: Int): Boolean
    suspend fun setCollectionDocIds(
        collectionId: Int,
        docIds: List<Int>,
    )

    suspend fun enqueueChanges(
        entries: List<Int>,
        type: Long,
        collectionDocId: Int,
    )

    /**
     * Apart from the queues, this is the only member that does not suspend.
     */
    fun notifyLibraryChanged(docIds: List<Int>)
    suspend fun getLibraryChanges(): Flow<List<Bookmark2>>
    suspend fun syncCollections(collectionIds: List<Int>)
    suspend fun loadCollectionState(collectionId: Int)
    suspend fun refreshCollections()
    suspend fun loadCollection(docId: Int): Boolean
}
