/*
 * Implements CloudReviewRepository by handing each call to a delegate: reviews, annotations and
 * reading progress go through flow-backed repositories keyed by an ItemId, follows through the
 * follow store, and notification calls through the notification gateway. Server annotation sync
 * fetches over the API, groups the results by document, merges them into the local database, then
 * merges highlights and pushes changed ones back through updateAnnotation. Fetch failures are
 * logged, and the database contents are returned anyway. Save and observe methods call the
 * delegate first and then return that delegate's getFlow(), so callers see the item the delegate
 * now holds.
 */
package app.sync2

import app.flow2.awaitFirstOrNull
import kotlinx.coroutines.flow.firstOrNull
import com.solvirel.api.ApiRequestException
import com.solvirel.api.models.ReadingProgress
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.AnnotationType
import com.solvirel.dataia.room.model.Review
import annotation.bridge.AnnotationMapper
import app.api.ApiService
import app.cloud.CloudReviewRepository
import app.data.dao.LibraryDao
import app.follows.DataFollowedItem
import following.FollowRepository
import app.logging.Logger2
import app.util3.HighlightMerger
import app.datalayer.failure.DataLayerException
import app.sync2.CloudBackedFlow.ApiPolicy
import app.sync2.CloudBackedFlow.ItemID as ItemId
import app.sync2.CloudBackedFlow.ReadPolicy
import app.sync2.CloudBackedFlow.SyncStrategy as ResultMode
import annotation.repository.AnnotationRepository
import annotation.repository.CollectionSync
import annotation.repository.NotificationGateway
import annotation.repository.ProgressRepository
import annotation.repository.ReviewRepository
import app.progress2.DocumentProgress
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

/**
 * Holds no state of its own; dispatcher is used only by refreshCollection, and every other call
 * runs in the caller's context.
 */
class AnnotationCloudRepository(
    private val reviewFlow: ReviewRepository,
    private val annotationFlow: AnnotationRepository,
    private val collectionFlow: CollectionSync,
    private val notificationsCloudFlow: NotificationGateway,
    private val progressFlow: ProgressRepository,
    private val databaseRepository: LibraryDao,
    private val apiRepo: ApiService,
    private val mergeHighlightsBridge: HighlightMerger,
    private val logger: Logger2,
    private val followStore: FollowRepository,
    private val dispatcher: CoroutineContext
) : CloudReviewRepository {

    /**
     * Clears every notification through the gateway; nothing is fetched here.
     */
    override suspend fun syncNotifications() {
        notificationsCloudFlow.clearAllNotifications()
    }

    override suspend fun syncFollows() {
        followStore.refresh()
    }

    /**
     * Calls unfollow on the store, so this removes the follow instead of changing it.
     */
    override suspend fun updateFollow(itemId: Int, documentType: String) {
        followStore.unfollow(itemId, documentType)
    }

    /**
     * Saves through the API on every update; reportResult chooses SyncWithBackend() over Default,
     * and the returned flow is read only after saveItem has run.
     */
    override suspend fun updateReview(review: Review?, id: Long?, forceSync: Boolean, reportResult: Boolean): Flow<Review?> {
        reviewFlow.saveItem(review, ApiPolicy.API_EVERY_UPDATE, ItemId(id, review?._id, true), forceSync, if (reportResult) ResultMode.SyncWithBackend() else ResultMode.Default)
        return reviewFlow.getFlow()
    }

    override suspend fun getFollows() = followStore.sync()

    override suspend fun clearFollows() {
        followStore.clear()
    }

    /**
     * Same path as updateReview, except that the reporting strategy is SyncWithBackend(true).
     */
    override suspend fun updateAnnotation(annotation: Annotation?, id: Long?, forceSync: Boolean, reportResult: Boolean): Flow<Annotation?> {
        annotationFlow.saveItem(annotation, ApiPolicy.API_EVERY_UPDATE, ItemId(id, annotation?._id, true), forceSync, if (reportResult) ResultMode.SyncWithBackend(true) else ResultMode.Default)
        return annotationFlow.getFlow()
    }

    /**
     * Marks all notifications as read.
     */
    override suspend fun syncSettings() {
        notificationsCloudFlow.markAllRead()
    }

    /**
     * An ApiRequestException is logged and swallowed, so the local annotations are still returned;
     * other exceptions propagate.
     */
    override suspend fun syncAnnotationsFromServer(): List<Annotation> {
        try {
            syncAllAnnotations(apiRepo.fetchAllAnnotations(0).annotations ?: emptyList())
        } catch (exception: ApiRequestException) {
            logger.error("CloudRepository", "Can't sync all annotations from server: ${exception.failureInformation}", exception)
        }

        return databaseRepository.getAllAnnotations()
    }

    /**
     * Reads the chapters on the injected dispatcher and does no network call.
     */
    override suspend fun refreshCollection(id: Int) = withContext(dispatcher) { databaseRepository.getChaptersFor(id) }

    /**
     * Both parts of the ItemId use docId, so progress is keyed per document.
     */
    override suspend fun updateDocumentProgress(progress: ReadingProgress) =
        progressFlow.syncItem(DocumentProgress(progress.docId, progress), ItemId(progress.docId.toLong(), progress.docId.toLong()))

    override suspend fun submitReview(review: Review, documentId: Long?, forceSync: Boolean): Boolean {
        return reviewFlow.syncItem(review, ItemId(documentId, review._id, true), forceSync)
    }

    /**
     * NO_API means the review is read only from local storage.
     */
    override suspend fun loadReview(documentId: Int): Flow<Review?> {
        reviewFlow.observeItem(ReadPolicy.NO_API, ItemId(documentId.toLong(), documentId.toLong(), true))
        return reviewFlow.getFlow()
    }

    /**
     * A DataLayerException with error code 400 is logged and reported as true; any other
     * DataLayerException returns false.
     */
    override suspend fun submitAnnotation(annotation: Annotation?, documentId: Long?, forceSync: Boolean): Boolean {
        return try {
            annotationFlow.syncItem(annotation, ItemId(documentId, annotation?._id, true), forceSync)
        } catch (e: DataLayerException) {
            if (e.information?.failureInformation?.errorCode == 400) {
                logger.error("CloudRepository", "Bad request in Annotations, fail info, ${e.information}", e)
                true
            } else {
                false
            }
        }
    }

    /**
     * When isUpdate is true the progress goes to the API with SyncWithBackend(true); otherwise it
     * is stored locally only, with the Default strategy.
     */
    override suspend fun updateProgress(progress: ReadingProgress, isUpdate: Boolean): Flow<DocumentProgress> {
        progressFlow.saveItem(
            DocumentProgress(progress.docId, progress),
            if (isUpdate) ApiPolicy.API_EVERY_UPDATE else ApiPolicy.NO_API,
            ItemId(progress.docId.toLong(), progress.docId.toLong()),
            strategy = if (isUpdate) ResultMode.SyncWithBackend(true) else ResultMode.Default
        )
        // distinctUntilChanged drops repeated equal values, and filterNotNull hides absent
        // progress, so collectors only receive real values.
        return progressFlow.getFlow().distinctUntilChanged().filterNotNull()
    }

    override suspend fun syncNotification(id: String) = notificationsCloudFlow.getNotification(id)

    /**
     * Works like syncAnnotationsFromServer but for one document, returning that document's rows
     * even when the fetch fails.
     */
    override suspend fun syncAnnotationsForDocument(documentId: Int): List<Annotation> {
        try {
            mergeAnnotations(documentId, apiRepo.fetchAnnotations(documentId))
        } catch (exception: ApiRequestException) {
            logger.error("CloudRepository", "Can't sync annotations from server for doc $documentId: ${exception.failureInformation}", exception)
        }

        return databaseRepository.getAnnotationsForDocument(documentId)
    }

    override suspend fun mergeAnnotations(documentId: Int, newAnnotations: List<Annotation>): Boolean {
        logger.info("CloudRepo", "Syncing annotations from server, for document $documentId")

        // updateDocumentIds reports whether the database changed; if nothing changed, highlight
        // merging is skipped and false is returned.
        val acc = databaseRepository.updateDocumentIds(documentId, newAnnotations)
        logger.debug("CloudRepo", "Database merged annotations. changed = $acc")

        if (!acc) return false

        // Takes only the first emission of the highlight query and keeps highlights whose
        // preview_text is not blank.
        val annotationHighlights = databaseRepository.getAnnotationsByType(documentId, AnnotationType.HIGHLIGHT).firstOrNull()?.filter { !it.preview_text.isNullOrBlank() } ?: emptyList()
        if (annotationHighlights.isNotEmpty()) {
            logger.debug("CloudRepo", "Merging ${annotationHighlights.size} annotation highlights")
            // The merge result pair holds highlights to save in first and highlights to remove in
            // second; null entries are dropped before mapping back to Annotation.
            val mergeResult = mergeHighlightsBridge.merge(annotationHighlights.map { AnnotationMapper.fromAnnotation(it) })
            saveChangedHighlights(mergeResult.first.filterNotNull().map { AnnotationMapper.toAnnotation(it) }, mergeResult.second.filterNotNull().map { AnnotationMapper.toAnnotation(it) })
        }

        return acc
    }

    /**
     * Returns the input list with each successfully saved highlight replaced by its saved version.
     * For example, with [h1,h2,h3] where h2 throws, the result is [h2,u1,u3]. If a save yields
     * null, that highlight is dropped without a replacement.
     */
    override suspend fun saveChangedHighlights(newHighlights: List<Annotation>, removedHighlights: List<Annotation>): List<Annotation> {
        val savedHighlights = newHighlights.toMutableList()
        logger.info("CloudRepo", "Saving Changed Highlights. ${newHighlights.size} new highlights. ${removedHighlights.size} removed.")
        for (newHighlight in newHighlights) {
            val updated = try {
                // server_id becomes the id, forceSync is false and reportResult is true, so the
                // save waits for a backend-synced result.
                updateAnnotation(newHighlight, newHighlight.server_id?.toLong(), false, true).awaitFirstOrNull()
            } catch (e: DataLayerException) {
                if (e.information?.failureInformation?.errorCode == 400) {
                    logger.error("CloudRepo", "Bad request to server - saving changed Annotations. ${e.information}", e)
                }
                // On a DataLayerException the original highlight stays in the returned list.
                continue
            }
            // Replace the local highlight with the version returned after saving
            savedHighlights.remove(newHighlight)
            if (updated != null) {
                savedHighlights.add(updated)
            }
            if (updated == null) {
                logger.error("CloudRepo", "Saved Annotation did not have an updated value.")
            }
        }
        for (removedHighlight in removedHighlights) {
            // Removed highlights are written to the local database only, not sent through the API.
            databaseRepository.updateAnnotation(removedHighlight)
        }
        logger.info("CloudRepo", "Finishing sending changed highlights. ")
        return savedHighlights
    }

    override suspend fun syncAllAnnotations(newAnnotations: List<Annotation>): Boolean {
        logger.info("CloudRepo", "Syncing ALL annotations from server")
        // Every annotation needs a non-null document_id, because the group key is forced with !!.
        // map runs every merge before all() checks the results. For example, if document A merges
        // with true and B with false, both are merged and the method returns false.
        return newAnnotations.filterNotNull().groupBy { it.document_id }.map { mergeAnnotations(it.key!!, it.value) }.all { it }
    }

    override suspend fun fetchProgress(documentId: Int, forceSync: Boolean): Flow<DocumentProgress> {
        // forceSync reads from the API with a fallback; otherwise the progress is read locally
        // only.
        progressFlow.observeItem(if (forceSync) ReadPolicy.API_EVERY_READ_WITH_FALLBACK else ReadPolicy.NO_API, ItemId(documentId.toLong(), documentId.toLong()))
        return progressFlow.getFlow().distinctUntilChanged().filterNotNull()
    }

    override suspend fun saveFollow(id: Int, followType: String) {
        followStore.store(DataFollowedItem(id, followType))
    }

    /**
     * Passes the flag straight to fetchNotifications and returns its result.
     */
    override suspend fun syncPreference(clearSyncedOnly: Boolean) = notificationsCloudFlow.fetchNotifications(clearSyncedOnly)

    /**
     * Marks the single notification named by settingKey as read.
     */
    override suspend fun syncSetting(settingKey: String) {
        notificationsCloudFlow.markRead(settingKey)
    }

    companion object
}
