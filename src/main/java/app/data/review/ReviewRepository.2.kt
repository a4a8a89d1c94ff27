package app.data.review

import app.mapping.toDocumentAccess
import app.mapping.toItem
import app.mapping.toProgressItem
import app.mapping.toProgressList
import app.mapping.toReadingHistoryEntries
import app.mapping.toReadingProgress
import app.model.BillingStatus
import app.model.DocumentAccess
import app.model.DocumentInfo
import app.model.ProgressItem
import app.model.ReaderPlaceholders
import app.model.TrackedReadingProgress
import com.solvirel.dataia.audio.model.DataAudioProgressSyncModel
import com.solvirel.dataia.audio.model.toModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * Exposes mapped flows of document, progress, subscription and audio data.
 */
class ReviewRepository {
    /**
     * Never emits null, because a missing entitlement row becomes a placeholder for the same id.
     */
    fun observeEntitlements(documentId: Int): Flow<DocumentAccess> = entitlementDao
        .observeDocumentEntitlements(documentId)
        // 空資料時提供預設值，避免 UI 假設必有資料
        .map { it?.toDocumentAccess() ?: ReaderPlaceholders.create(documentId) }

    fun documentLibrary(shelfId: Int): Flow<List<DocumentInfo>> = documentBuckets
        .observeBucketDocuments(shelfId)
        .map { documents -> documents.map { it.toDocumentInfo() } }

    /**
     * Each id is looked up one by one on every emission, so the result keeps the order and size of
     * the id list, with null where no document exists.
     */
    fun documentLibraryIds(bucketIds: List<Int>): Flow<List<DocumentInfo?>> = documentBuckets
        .observeBucketDocumentIds(bucketIds)
        .map { ids -> ids.map { loadDocumentInfo(it) } }

    suspend fun loadDocumentInfo(documentId: Int): DocumentInfo? = documentDao
        .getDocument(documentId)
        ?.toDocumentInfo()

    /**
     * Emits null when there is no active document state or it carries no progress.
     */
    fun readingPositionFlow(): Flow<TrackedReadingProgress?> = DownloadManager
        .getActiveDocumentProgressState()
        .map { it?.progress?.toReadingProgress() }

    /**
     * The limit is widened to Long for the tracker query.
     */
    fun readingHistory(limit: Int): Flow<List<ReadingHistoryEntry>> = userFeedTracker
        .recentReadingHistory(limit.toLong())
        // 對應結果為 null 時不發送
        .mapNotNull { source -> source.toReadingHistoryEntries() }

    fun readingProgressHistory(): Flow<List<TrackedReadingProgress>> = DownloadManager
        .getDocumentProgressMap()
        .map { it.toProgressList() }

    fun drawerPrimaryEntries(documentId: Int?): Flow<ProgressItem> = DownloadManager
        .getDownloadStateFlow(documentId)
        // 從下載狀態推導使用者看到的進度項目
        .map { it.toProgressItem(-1) }

    fun subscriptionStatusFlow(): Flow<BillingStatus> = androidSubscription
        .subscriptionLevelStateFlow
        .map { it.toItem() }

    fun listeningProgressSync(documentId: Int): Flow<DataAudioProgressSyncModel> = audioRepository
        .getListeningProgressSync(documentId)
        .map { info -> info.toModel() }
}
