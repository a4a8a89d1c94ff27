package app.data.review

import app.account.AccountRepository
import app.api.ApiService
import app.data.AppRepository
import app.data.dao.LibraryDao
import downloadstate.OfflineManager
import app.flow2.firstOrNull
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.mapping.ReadingHistoryMapper
import app.mapping.ReadingPositionMapper
import app.model.JalmeZa2
import app.model.Labeled2
import com.solvirel.domain.entities.ReadingHistoryEntity
import com.solvirel.domain.entities.TrackedReadingProgress
import app.model.UnlockExperiment
import app.reader.errors.DataException
import app.reader2.ReaderRepository
import app.remote.RemoteApi
import app.settings.SharedPrefsRepository
import app.state.AppStateProvider
import app.features.FeatureFlagMapper
import com.solvirel.api.models.ReadingProgress
import com.solvirel.dataia.room.model.ReadingHistory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * Every call but setZoomLevel and isLicensed reports failures through handleError with
 * DataException, including a lateinit field that was read before it was assigned.
 */
class ReviewRepository : AppRepository {
    private lateinit var cacheStore: LibraryDao
    private lateinit var documentApi: DocumentStore
    private lateinit var remoteSource: ReaderRepository
    private lateinit var analytics3: DocumentSyncRepository
    private lateinit var dataStore: ApiService
    private lateinit var appStateProvider: AppStateProvider

    private var isReady = false
    private lateinit var preferenceStore: SharedPrefsRepository
    private lateinit var accountRepository: AccountRepository
    private lateinit var downloadManager: OfflineManager
    private lateinit var assignmentApi: RemoteApi

    companion object

    override fun setZoomLevel(
        contentType: Int
    ) {
        // No try block here, so a failure reaches the caller unchanged.
        preferenceStore.saveZoomLevel(contentType)
    }

    override fun getTotalPages(): Int {
        try {
            return accountRepository.getTotalPageCount().toInt()
        } catch (e: Exception) {
            // Each function that returns a value can end in this catch branch only because
            // handleError never returns normally, so it must throw.
            ReviewRepository.handleError(this, e, DataException::class)
        }
    }

    override fun isExpired(): Boolean {
        try {
            return appStateProvider.hasExpired()
        } catch (e: Exception) {
            ReviewRepository.handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchFeedbackForms(): Flow<*> {
        try {
            val source = remoteSource.closeReader()
            val mapped = NonErrorFilterFlow(NullableMapFlow(source))
            // Errors raised while the flow is collected happen after this try block has returned,
            // so only the catch operator can route them to DataException handling.
            return mapped.catch(FlowErrorHandler(this, DataException::class))
        } catch (e: Exception) {
            ReviewRepository.handleError(this, e, DataException::class)
        }
    }

    override fun isLicensed() = isReady

    override suspend fun fetchPushSettings(): Flow<*> {
        try {
            val flow = downloadManager.observeDownloads()
            return MapValuesFlow(flow).catch(FlowErrorHandler(this, DataException::class))
        } catch (e: Exception) {
            ReviewRepository.handleError(this, e, DataException::class)
        }
    }

    override suspend fun addToLibrary(
        documents: List<Int>
    ) {
        try {
            analytics3.removeDocumentsFromLibrary(documents)
        } catch (e: Exception) {
            ReviewRepository.handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchCollectionCount(
        id: Int
    ) {
        try {
            dataStore.fetchCollectionById(id)
        } catch (e: Exception) {
            ReviewRepository.handleError(this, e, DataException::class)
        }
    }

    override suspend fun sendRequest(
        experimentConfig: UnlockExperiment,
        labeled: Labeled2
    ): Int {
        try {
            val experimentName = experimentConfig.experimentName
            val controlGroup = labeled.controlGroup
            val feature: JalmeZa2? = experimentConfig.feature
            // A missing feature is passed on as a null flag rather than being skipped.
            val featureFlag = feature?.let { FeatureFlagMapper.toFeatureFlag(it) }
            return assignmentApi.fetchItems(experimentName, controlGroup, featureFlag)
        } catch (e: Exception) {
            ReviewRepository.handleError(this, e, DataException::class)
        }
    }

    override suspend fun updateReadingProgress(
        docId: Int,
        overallProgression: Double,
        totalResourceOffset: Int,
        chapterSpineIndex: Int
    ): ReadingHistoryEntity {
        try {
            val history = ReadingHistory(
                docId = docId,
                overallProgression = overallProgression,
                totalResourceOffset = totalResourceOffset,
                chapterSpineIndex = chapterSpineIndex
            )
            val flow = cacheStore.insertReadingHistory(history)
            // An empty flow yields null here, and the !! below then throws a NullPointerException,
            // which the catch block passes to handleError like any other failure.
            val first = flow.firstOrNull()
            // Only the first emitted row is mapped; anything emitted after it is not collected.
            return ReadingHistoryMapper.toReadingHistoryItem(first!!)
        } catch (e: Exception) {
            ReviewRepository.handleError(this, e, DataException::class)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override suspend fun trackReadingProgress(
        readingProgress: TrackedReadingProgress,
        shouldUpdate: Boolean
    ): Flow<TrackedReadingProgress?> {
        try {
            val progress: ReadingProgress = ReadingPositionMapper.toReadingProgressApi(readingProgress)
            val flow = documentApi.saveDocument(progress, shouldUpdate)
            // Same rule as fetchFeedbackForms: failures during collection go through the catch
            // operator, while failures before the flow exists go through handleError.
            return DocumentMappingFlow(flow).catch(FlowErrorHandler(this, DataException::class))
        } catch (e: Exception) {
            ReviewRepository.handleError(this, e, DataException::class)
        }
    }
}
