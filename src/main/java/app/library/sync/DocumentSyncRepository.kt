package app.library.sync

import app.follows.DataFollowedItem
import document.model.Document2
import kotlinx.coroutines.flow.Flow

interface DocumentSyncRepository {
    /**
     * These change types are data classes, so changes with equal fields compare equal and collapse
     * in sets.
     */
    data class LibraryChange(val docId: Int, val isInSaved: Boolean)
    data class CollectionChange(val collectionId: Int, val docIds: List<Int>)
    data class FinishedChange(val docId: Int, val isFinished: Boolean)
    fun getUploadQueue(): Flow<List<DataFollowedItem>>
    fun getDownloadingQueue(): Flow<List<DataFollowedItem>>
    fun getSyncQueue(): Flow<List<DataFollowedItem>>
    fun getDownloadQueue(): Flow<List<DataFollowedItem>>
    suspend fun resumeSync(priority: Int)
    suspend fun pauseSync()
    suspend fun addToSync(docIds: List<Int>)
    suspend fun cancelDownload(docId: Int)
    suspend fun enqueueDownloads(docIds: List<Int>)
    suspend fun removeDocumentsFromLibrary(docIds: List<Int>)
    /**
     * Takes the same ids and timestamp as enqueueChanges, plus a priority.
     */
    suspend fun scheduleSync(
        docIds: List<Int>,
        timestamp: Long,
        priority: Int,
    )
    suspend fun flushPending()
    suspend fun updateLastSync(
        docId: Int,
        timestamp: Long,
    )
    suspend fun getPendingDownloads(): List<Document2>
    suspend fun clearLibrary()
    suspend fun getCollectionDocIds(collectionId: Int): List<Int>
    suspend fun getCollectionSize(collectionId: Int): Int
    suspend fun setCollectionDocIds(
        collectionId: Int,
        docIds: List<Int>,
    )

    suspend fun enqueueChanges(
        docIds: List<Int>,
        timestamp: Long,
    )

    /**
     * Apart from the queue getters, this is the only method that does not suspend.
     */
    fun notifyLibraryChanged(changes: List<LibraryChange>)
    /**
     * The first list holds saved-state changes, the second finished-state changes.
     */
    suspend fun getLibraryChanges(): Pair<List<LibraryChange>, List<FinishedChange>>
    suspend fun syncCollections(collectionIds: List<Int>)
    suspend fun loadCollectionState(collectionId: Int): Pair<List<Document2>, List<Int>>
    suspend fun refreshCollections()
    suspend fun loadCollection(collectionId: Int): List<Document2>
}
