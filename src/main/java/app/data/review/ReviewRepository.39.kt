package app.data.review

import app.cache.EncryptionKeyStore
import app.cache.LibraryCacheStore
import app.cloud.CloudReviewRepository
import app.cloud.EntitlementsStore
import app.data.AppRepository
import app.library.AnalyticsTracker
import app.library.ProgressCacheStore
import app.logging.Logger
import app.mapping.CacheMetadataDataSource
import app.mapping.CategoryDataCache
import app.mapping.toCurrentUserOpinion
import app.mapping.toReviewEntity
import app.model.CurrentUserOpinion
import app.model.Feedback
import app.model.FilterSettings
import app.reader.errors.DataException
import app.session.SessionStore
import app.settings.AppPreferences
import app.source.ReviewLocalSource
import app.source.ReviewRemoteSource
import app.sync.SyncScheduler
import app.user.UserDataStore
import com.solvirel.dataia.iterable.InAppMessageRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Implements AppRepository by delegating to the injected stores. Each wrapped call hands any
 * Exception to rethrowAs with DataException as the target type, so callers deal with one failure
 * type. Members that return a value have nothing to return after the catch, so rethrowAs must
 * never return normally.
 */
class ReviewRepository(
    private val remoteSource: ReviewRemoteSource,
    private val localSource: ReviewLocalSource,
    private val logger: Logger,
    private val syncManager: SyncScheduler,
    private val preferenceStore: AppPreferences,
    private val localStore: AnalyticsTracker,
    private val dataStore: UserDataStore,
    private val analytics3: ProgressCacheStore,
    private val clock: CacheMetadataDataSource,
    private val analytics4: SessionStore,
    private val reviewRepository: CloudReviewRepository,
    private val sessionStore: EntitlementsStore,
    private val cacheStore: LibraryCacheStore,
    private val categoryMapper: CategoryDataCache,
    private val mapper2: EncryptionKeyStore,
    private val inAppMessageRepo: InAppMessageRepo,
    private val computeContext: Jn.o_2<*>,
    private val countFlow: MutableStateFlow<Int>,
    private val filterFlow: MutableStateFlow<FilterSettings>
) : AppRepository {

    companion object;

    override suspend fun syncDocuments(documents: List<Int>, timestamp: Long) {
        val exceptionClass = DataException::class
        try {
            analytics3.scheduleSync(documents, timestamp)
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }

    override fun getDownloadTimestamp(): Long {
        return preferenceStore.getDownloadTimestamp()
    }

    override fun clearAllData() {
        val exceptionClass = DataException::class
        try {
            preferenceStore.clearAll()
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }

    override suspend fun applyChanges(feedback: Feedback): Flow<CurrentUserOpinion?> {
        val exceptionClass = DataException::class
        try {
            // The try covers only building the flow, such as updateReview throwing before it
            // returns. A null review maps to a null opinion, and a null serverId is passed on as
            // null.
            return reviewRepository.updateReview(
                feedback.toReviewEntity(),
                feedback.serverId?.toLong(),
                true,
                true
            ).map { review -> review?.toCurrentUserOpinion(feedback) }
                // Errors emitted later by the flow are mapped the same way as immediate ones
                .catch { rethrowAs(it, exceptionClass) }
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }

    override suspend fun fetchCategories() {
        val exceptionClass = DataException::class
        try {
            analytics3.clearLibrary()
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }

    override suspend fun fetchSeriesList(collectionId: Int): Boolean {
        val exceptionClass = DataException::class
        try {
            return analytics3.getCollectionSize(collectionId)
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }

    override fun setFavoriteIds(docIds: List<Int>) {
        val exceptionClass = DataException::class
        try {
            analytics3.notifyLibraryChanged(docIds)
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }

    override fun isTrialActive(): Boolean {
        val exceptionClass = DataException::class
        try {
            return analytics4.isTrialActive()
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }

    override fun setPushEnabled(enabled: Boolean) {
        val exceptionClass = DataException::class
        try {
            preferenceStore.setPushEnabled(enabled)
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }

    override fun dismissBanner() {
        val exceptionClass = DataException::class
        try {
            inAppMessageRepo.clearMessages()
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }

    override suspend fun fetchAuthorDetail(authorId: Int) {
        val exceptionClass = DataException::class
        try {
            // The id is stored before it is emitted, so a collector reacting to countFlow can read
            // the new value back. If storing throws, nothing is emitted.
            preferenceStore.setAuthorId(authorId)
            // countFlow is a StateFlow, so emitting the id it already holds does not notify
            // collectors again.
            countFlow.emit(authorId)
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }

    override suspend fun applyPreferences(settings: FilterSettings) {
        val exceptionClass = DataException::class
        try {
            // Both filters are stored before the flow is updated. If the secondary write throws,
            // the primary one stays saved while filterFlow keeps the old settings.
            preferenceStore.setPrimaryFilter(settings.primary)
            preferenceStore.setSecondaryFilter(settings.secondary)
            // Settings equal to the current value do not notify collectors again.
            filterFlow.emit(settings)
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }
}
