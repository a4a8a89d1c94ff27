package app.data.review

import app.api.ApiCredentials
import app.api.ApiService
import app.cloud.CloudReviewRepository
import app.cloud.EntitlementsStore
import app.config.ApiConfig
import app.data.AppRepository
import app.data.dao.LibraryDao
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.mapping.AnnotationMapper
import app.mapping.NotificationTransformer
import app.mapping.ReaderModelMapper
import app.mapping.ReaderSession
import app.mapping.UpdateStatusMapper
import app.mapping.toPaymentInfo
import app.reader.errors.DataException
import app.reader.errors.SubscriptionError
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.settings.SharedPrefsRepository
import app.sync.SyncManager
import app.text.format.StringFormatter
import billing.BillingRepository
import com.solvirel.domain.entities.GooglePlayBillingPurchaseEntity
import com.solvirel.domain.entities.ReaderDisplayConfig
import app.model.ReaderSetting
import app.model.SubscriptionPurchaseConfirmationDialogData
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import store.contracts.AsyncDataSource

class ReviewRepository : AppRepository {
    private var bookmarkState: SubscriptionPurchaseConfirmationDialogData? = null

    private var currentLocator: String? = null

    private lateinit var remoteSource: ReaderRepository

    private lateinit var localSource: ReaderBridge

    private lateinit var userRepository: StringFormatter

    private lateinit var cacheStore: LibraryDao

    private lateinit var documentApi: DocumentStore

    private lateinit var preferenceStore: SharedPrefsRepository

    private lateinit var documentSyncRepository: DocumentSyncRepository

    private lateinit var readerSession: ReaderSession

    private lateinit var mapper: AnnotationMapper

    private lateinit var activityTracker: ApiConfig

    private lateinit var syncManager: SyncManager

    private lateinit var sessionStore: EntitlementsStore

    private lateinit var localStore: CloudReviewRepository

    private lateinit var clock: ApiCredentials

    private lateinit var updateStatusMapper: UpdateStatusMapper

    private lateinit var dataStore: ApiService

    private lateinit var notificationTransformer: NotificationTransformer

    private lateinit var coroutineContext: CoroutineContext

    private lateinit var billingClient: BillingRepository

    private lateinit var asyncDataSource: AsyncDataSource

    private lateinit var deferredValue: Lazy<*>

    private lateinit var deferredResult: Lazy<*>

    private lateinit var displayNameValue: Lazy<*>

    override suspend fun fetchCollectionItems(collectionId: Int) {
        // Every catch passes the exception and this call's error class to handleError.
        val exceptionClass = DataException::class
        try {
            asyncDataSource.refreshPage(collectionId, false)
        } catch (e: Exception) {
            handleError(this, e, exceptionClass)
        }
    }

    // Creates the id once and reuses it afterwards
    override fun getVersionName(): String? {
        val exceptionClass = DataException::class
        try {
            // The id lives only in this instance's field. A new instance creates a different one.
            val locator = currentLocator ?: UUID.randomUUID().toString()
            currentLocator = locator
            return locator
        } catch (e: Exception) {
            handleError(this, e, exceptionClass)
        }
    }

    override fun getLanguageCode(): String? {
        // The lazy value is untyped. A null passes the cast as null, and any non-String value
        // makes the cast throw. Unlike the other methods, this one does not route failures through
        // handleError.
        return displayNameValue.value as String?
    }

    override fun formatMessage(key: String, count: Int, vararg format: Any): String? {
        val exceptionClass = DataException::class
        try {
            return userRepository.formatWithCount(key, count, *format)
        } catch (e: Exception) {
            handleError(this, e, exceptionClass)
        }
    }

    override suspend fun registerDevice(
        productId: String,
        currencyCode: String,
        isAudiobook: Boolean
    ): GooglePlayBillingPurchaseEntity {
        // Billing failures are reported as SubscriptionError, not DataException like the other
        // calls.
        val exceptionClass = SubscriptionError::class
        try {
            // Audiobooks look up purchase history, and other products look up offer details. Both
            // take the same product and currency.
            val info =
                if (isAudiobook) billingClient.queryPurchaseHistory(productId, currencyCode)
                else billingClient.queryOfferDetails(productId, currencyCode)
            return info.toPaymentInfo()
        } catch (e: Exception) {
            handleError(this, e, exceptionClass)
        }
    }

    override suspend fun fetchDeviceList(): Flow<List<ReaderDisplayConfig.ReaderLineSpacing>?> {
        val exceptionClass = DataException::class
        try {
            // The catch operator handles failures raised while the flow is collected. The
            // surrounding try only covers building the flow. A null list passes through as null.
            return remoteSource.getBookmarkFlow()
                .map { it?.toReviewEntries() }
                .catch { handleError(this@ReviewRepository, it, exceptionClass) }
        } catch (e: Exception) {
            handleError(this, e, exceptionClass)
        }
    }

    override suspend fun submitReport(font: ReaderSetting.ReaderFont) {
        val exceptionClass = DataException::class
        try {
            remoteSource.setFont(ReaderModelMapper.toReaderFont(font))
        } catch (e: Exception) {
            handleError(this, e, exceptionClass)
        }
    }

    override suspend fun fetchPageRange(
        collectionId: Int,
        pageNumber: Int,
        contentVersionId: Int,
        forceRefresh: Boolean
    ): List<Int>? {
        val exceptionClass = DataException::class
        try {
            // A missing document, collection or server id returns null before the service is
            // called.
            val serverId =
                documentApi.getDocumentOrNull(collectionId)?.collection?.serverId ?: return null

            // pageNumber goes to offset, contentVersionId to count and forceRefresh to cached.
            // Only each item's serverId reaches loadModules.
            return dataStore.updateSettings(
                collectionServerId = serverId,
                offset = pageNumber,
                count = contentVersionId,
                cached = forceRefresh
            )
                .map { it.serverId }
                .let { loadModules(it) }
        } catch (e: Exception) {
            handleError(this, e, exceptionClass)
        }
    }

    companion object
}
