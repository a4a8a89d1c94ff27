/*
 * Keeps a document library's in-memory sync state in step with a local database, a remote API and
 * the EventBus, and exposes that state as flows. Many mutations go through three private helpers
 * that, while initialized is true, post a ProgressState, IndexedItem or ChangeEvent on the
 * EventBus. The onEventMainThread subscribers of this same instance then update the StateFlows.
 * finishedIdsState and libraryEventState track active library positions, savedIdsState and
 * savedEventState track FINISHED documents, and pendingDocsState holds the list fetched from the
 * server. A SyncFinishedEvent from a server sync reloads both id sets from the database.
 */
package app.prilarix

import app.api.ApiService
import app.data.dao.DocumentApi
import app.data.dao.LibraryDao
import app.download.offline.SyncListener
import app.events.IndexedItem
import app.events.ProgressState
import app.events.SyncFinishedEvent
import app.library.LibraryStatus
import app.library.sync.DocumentSyncRepository
import app.settings.SharedPrefsRepository
import app.sync.ChangeEvent
import com.solvirel.api.ApiRequestException
import com.solvirel.api.models.Bookmark2
import com.solvirel.api.models.ReadingStatus
import downloadstate.OfflineManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import logging.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import syncupdate.CollectionSyncUpdate
import syncupdate.LibrarySyncUpdate

class PrilaRixRepo(
    private val apiRepo: ApiService,
    private val sharedPrefs: SharedPrefsRepository,
    private val documentDatabase: DocumentApi,
    private val jobCreator: SyncListener,
    private val downloadManager: OfflineManager,
    private val collectionDatabase: LibraryDao,
    private val dispatcher: CoroutineContext,
    private val logger: Logger2,
) : DocumentSyncRepository {

    /**
     * Holds positions currently marked active. Adds and removes copy it into a new set before
     * assigning, because a StateFlow emits only when the assigned value differs from the current
     * one, so re-adding an id already present emits nothing. downloadingQueue exposes it as a list
     * in the set's iteration order.
     */
    private val finishedIdsState = MutableStateFlow<Set<Int>>(emptySet())
    override val downloadingQueue: Flow<List<Int>> = finishedIdsState.map { it.toList() }

    /**
     * Holds only the latest LibraryChange, so a slow collector may skip intermediate changes and
     * see only the most recent one.
     */
    private val libraryEventState = MutableStateFlow<DocumentSyncRepository.LibraryChange?>(null)
    override val uploadQueue: Flow<DocumentSyncRepository.LibraryChange?> = libraryEventState

    /**
     * Ids whose status was last set to FINISHED. getFinishedDocuments clears it, and clearLibrary
     * replaces it wholesale.
     */
    private val savedIdsState = MutableStateFlow<Set<Int>>(emptySet())
    override val downloadQueue: Flow<List<Int>> = savedIdsState.map { it.toList() }

    private val savedEventState = MutableStateFlow<DocumentSyncRepository.FinishedChange?>(null)
    private val pendingChanges: Flow<DocumentSyncRepository.FinishedChange?> = savedEventState

    private val updateState = MutableStateFlow<DocumentSyncRepository.CollectionChange?>(null)
    private val orderChanges: Flow<DocumentSyncRepository.CollectionChange?> = updateState

    private val pendingDocsState = MutableStateFlow<List<Bookmark2>>(emptyList())
    val savedFlow: Flow<List<Bookmark2>> = pendingDocsState

    private var pendingDocIdsState = MutableStateFlow<List<Int>>(emptyList())
    override val syncQueue: Flow<List<Int>> = pendingDocIdsState

    /**
     * Replaces the previous list rather than merging into it. An exception from fetchBanners
     * propagates to the caller and leaves pendingDocsState unchanged.
     */
    private suspend fun refreshFinishedSuspend() {
        val finished = apiRepo.fetchBanners().toList()
        pendingDocsState.value = finished
    }

    // While set, changes are broadcast on the EventBus instead of being applied to the local state.
    private var initialized = true

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * An empty docIds list is dropped without posting or updating anything. This class has no
     * subscriber for ChangeEvent, so while initialized is true, updateState is not set from here.
     */
    private fun updateCollection(collectionId: Int, docIds: List<Int>) {
        if (docIds.isNotEmpty()) {
            if (initialized)
                EventBus.getDefault().post(ChangeEvent(collectionId, ChangeEvent.ChangeKind.UPDATE, docIds))
            else {
                updateState.value = DocumentSyncRepository.CollectionChange(collectionId, docIds)
            }
        }
    }

    /**
     * For example, ProgressState(7, true, 1) posted here comes back through
     * onEventMainThread(ProgressState). That handler sets LibraryChange(7, true) and adds 7 to
     * finishedIdsState; the progress value does not affect the state.
     */
    private fun handleLibraryEvent(event: ProgressState) {
        if (initialized)
            EventBus.getDefault().post(event)
        else {
            libraryEventState.value =
                DocumentSyncRepository.LibraryChange(event.position, event.active)
            if (event.active) {
                val set = finishedIdsState.value.toMutableSet()
                set.add(event.position)
                finishedIdsState.value = set
            } else {
                val set = finishedIdsState.value.toMutableSet()
                set.remove(event.position)
                finishedIdsState.value = set
            }
        }
    }

    /**
     * Any status other than FINISHED emits FinishedChange(false) only when the id is in
     * savedIdsState, so an unknown id changes nothing.
     */
    private fun applyStatusChange(item: IndexedItem) {
        if (initialized)
            EventBus.getDefault().post(item)
        else {
            when (item.item) {
                LibraryStatus.FINISHED -> {
                    savedEventState.value =
                        DocumentSyncRepository.FinishedChange(item.index, true)
                    val set = savedIdsState.value.toMutableSet()
                    set.add(item.index)
                    savedIdsState.value = set
                }
                else -> {
                    if (savedIdsState.value.contains(item.index)) {
                        savedEventState.value =
                            DocumentSyncRepository.FinishedChange(item.index, false)
                        val set = savedIdsState.value.toMutableSet()
                        set.remove(item.index)
                        savedIdsState.value = set
                    }
                }
            }
        }
    }

    /**
     * An ApiRequestException from the deletion propagates and skips the refresh.
     */
    override suspend fun syncCollections(collectionIds: List<Int>) {
        apiRepo.deleteBookmarks(collectionIds.toIntArray())
        refreshFinishedSuspend()
    }

    override suspend fun loadCollectionState(collectionId: Int) {
        apiRepo.fetchPlaylist(collectionId)
        refreshFinishedSuspend()
    }

    override suspend fun cancelDownload(docId: Int): Boolean {
        return savedIdsState.value.contains(docId)
    }

    override suspend fun refreshCollections() {
        finishedIdsState.value = emptySet()
    }

    override suspend fun getFinishedDocuments() {
        savedIdsState.value = emptySet()
    }

    override suspend fun updateLastSync(docId: Int, timestampMillis: Long) {
        documentDatabase.fetchAnnotations(docId, timestampMillis)
    }

    /**
     * Each id becomes an inactive ProgressState with progress 0, which removes it from
     * finishedIdsState once the event is handled.
     */
    override suspend fun removeFromCollection(docIds: List<Int>) {
        docIds.forEach {
            handleLibraryEvent(ProgressState(it, false, 0))
        }
    }
    override suspend fun getCollectionDocIds(collectionId: Int) =
        documentDatabase.fetchDocumentInfo(collectionId)

    override suspend fun clearLibrary() {
        savedIdsState.value = documentDatabase.fetchCurrentUser().toSet()
    }

    override suspend fun loadCollection(docId: Int): Boolean {
        return finishedIdsState.value.contains(docId)
    }

    override suspend fun getLibraryChanges(): Flow<List<Bookmark2>> {
        refreshFinishedSuspend()
        return savedFlow
    }

    /**
     * The new-in-library flag is set once per id, so an empty list leaves it untouched. Local
     * records and ProgressState events are produced before any network call, so they remain if the
     * fetch fails. A failed fetch returns silently, and a failure in the second step ends that
     * loop without error.
     */
    override suspend fun scheduleSync(bannerIds: List<Int>, bannerType: Long) {
        bannerIds.forEach {
            documentDatabase.fetchPageText( it, bannerType)
            sharedPrefs.setNewInLibrary(true)
        }
        handleAddedDocs(bannerIds)
        val documents = try {
            apiRepo.fetchDocumentsByIds(bannerIds.toIntArray())
        } catch (e: ApiRequestException) {
            return
        }

        try {
            documents.forEach { documentDatabase.fetchCollectionInfo(it.id) }
        } catch (e: ApiRequestException) {
        }
    }

    /**
     * Local reading state and the FINISHED status change are applied first. If the server call
     * then fails, the error is only logged and the local changes stay.
     */
    override suspend fun addToCollection(docIds: List<Int>) {
        docIds.forEach {
            documentDatabase.updateReadingState(it, ReadingStatus.FINISHED, 0)
            applyStatusChange(IndexedItem(it, LibraryStatus.FINISHED))
        }
        try {
            apiRepo.submitPlaybackProgress(ReadingStatus.FINISHED, docIds.toIntArray())
        } catch (e: ApiRequestException) {
            logger.error("PrilaRixRepo", "Failed to mark documents finished")
        }
    }

    /**
     * Each entry gets EVERYTHING status, which drops it from savedIdsState if present. Then two
     * sync jobs are created with the whole list, and finally removeFromCollection marks every
     * entry inactive in finishedIdsState.
     */
    override suspend fun enqueueChanges(
        entries: List<Int>,
        type: Long,
        collectionDocId: Int
    ) {
        entries.forEach {
            documentDatabase.fetchDocumentChunk(it, type)
            applyStatusChange(IndexedItem(it, LibraryStatus.EVERYTHING))
        }
        jobCreator.createSyncJob(CollectionSyncUpdate(collectionDocId, entries.toIntArray()), false)
        jobCreator.createSyncJob(LibrarySyncUpdate(entries.toIntArray()), false)

        removeFromCollection(entries)
    }

    override suspend fun flushPending(): List<Int> {
        return finishedIdsState.value.toList()
    }


    /**
     * Works like addToCollection, except that SAVED status removes each id from savedIdsState.
     */
    override suspend fun removeDocumentsFromLibrary(docIds: List<Int>) {
        docIds.forEach {
            documentDatabase.updateReadingState(it, ReadingStatus.NOT_FINISHED, 0)
            applyStatusChange(IndexedItem(it, LibraryStatus.SAVED))
        }
        try {
            apiRepo.submitPlaybackProgress(ReadingStatus.NOT_FINISHED, docIds.toIntArray())
        } catch (e: ApiRequestException) {
            logger.error("PrilaRixRepo", "Failed to mark documents unfinished")
        }
    }

    override fun notifyLibraryChanged(docIds: List<Int>) {
        pendingDocIdsState.value = docIds
    }

    /**
     * Example: stored docIds [1, 2, 3] and docIds [2] give filteredIds [1, 3], so the collection
     * is saved with documentCount 2 and a fresh updatedAt. A missing collection or null docIds
     * returns before anything is written.
     */
    override suspend fun setCollectionDocIds(
        collectionId: Int,
        docIds: List<Int>
    ) {
        val collectionWithMeta = collectionDatabase.getChaptersFor(collectionId) ?: return
        val collection = collectionWithMeta.collection
        val currentIds = collection.docIds ?: return
        val filteredIds = currentIds.filterNot { docIds.contains(it) }

        var hasChanges = false
        if (filteredIds.size != currentIds.size) {
            val size = filteredIds.size
            val updatedAt = System.currentTimeMillis()
            val updatedCollection = collection.copy(
                docIds = filteredIds,
                documentCount = size,
                updatedAt = updatedAt
            )
            collectionDatabase.insertCollection(collectionWithMeta.copy(collection = updatedCollection))
            hasChanges = true
        }

        // Each returned chapter whose docId is in docIds is written back with deleted = 1, and
        // chapters with a null docId are skipped. This runs even when the collection's id list did
        // not change.
        val chapters = collectionDatabase.deleteChaptersForDocument(collectionId)
        chapters.forEach { chapter ->
            val docId = chapter.docId ?: return@forEach
            if (docIds.contains(docId)) {
                collectionDatabase.insertCollectionListing(chapter.copy(deleted = 1))
            }
        }

        // The update is posted under the collection's serverId, not the local collectionId, and
        // only when one is set. updateCollection then drops an empty filteredIds.
        if (hasChanges) {
            collectionWithMeta.collection.serverId?.let { serverId ->
                applyCollectionUpdate(serverId, filteredIds)
            }
        }
    }

    suspend fun applyCollectionUpdate(
        collectionId: Int,
        order: List<Int>
    ) {
        updateCollection(collectionId, order)
    }

    /**
     * The progress code is -1 when the download manager reports the document completed, 1 when its
     * progress is at least 1.0 without being completed, and 0 otherwise; for example, progress 0.4
     * gives 0. Every id is posted as active.
     */
    suspend fun handleAddedDocs(docIds: List<Int>) {
        docIds.forEach {
            val progress = if (downloadManager.isCompleted(it)) {
                -1
            } else if (downloadManager.getProgress(it) >= 1.0) {
                1
            } else {
                0
            }
            handleLibraryEvent(ProgressState(it, true, progress))
        }
    }

    override suspend fun resumeSync(entryId: Int): Boolean {
        return documentDatabase.fetchFollowedItems(entryId)
    }

    /**
     * Replaces the set with the database's ids, dropping any position added only in memory.
     */
    override suspend fun pauseSync() {
        finishedIdsState.value = documentDatabase.fetchTransactions().toSet()
    }

    override suspend fun getCollectionSize(collectionId: Int) =
        documentDatabase.fetchReviews(collectionId)

    /**
     * The update runs in a new coroutine on dispatcher, so it may happen after this handler
     * returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(libraryEvent: ProgressState) {
        CoroutineScope(dispatcher).launch {
            libraryEventState.value =
                DocumentSyncRepository.LibraryChange(libraryEvent.position, libraryEvent.active)
            if (libraryEvent.active) {
                val set = finishedIdsState.value.toMutableSet()
                set.add(libraryEvent.position)
                finishedIdsState.value = set
            } else {
                val set = finishedIdsState.value.toMutableSet()
                set.remove(libraryEvent.position)
                finishedIdsState.value = set
            }
        }
    }

    /**
     * Syncs that did not come from the server are ignored. Otherwise finishedIdsState is reloaded
     * before savedIdsState, in one coroutine.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(syncLibraryFinishedEvent: SyncFinishedEvent) {
        CoroutineScope(dispatcher).launch {
            if (!syncLibraryFinishedEvent.anySyncFromServer) return@launch
            pauseSync()
            clearLibrary()
        }
    }

    /**
     * Unlike the ProgressState handler, this updates the flows directly on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: IndexedItem) {
        when (event.item) {
            LibraryStatus.FINISHED -> {
                savedEventState.value =
                    DocumentSyncRepository.FinishedChange(event.index, true)
                val set = savedIdsState.value.toMutableSet()
                set.add(event.index)
                savedIdsState.value = set
            }
            else -> {
                if (savedIdsState.value.contains(event.index)) {
                    savedEventState.value =
                        DocumentSyncRepository.FinishedChange(event.index, false)
                    val set = savedIdsState.value.toMutableSet()
                    set.remove(event.index)
                    savedIdsState.value = set
                }
            }
        }
    }

    companion object
}
