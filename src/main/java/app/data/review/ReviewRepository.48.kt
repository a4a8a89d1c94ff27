package app.data.review

import app.account.AccountRepository
import app.api.ApiCredentials
import app.api.ApiService
import app.cloud.CloudReviewRepository
import app.cloud.EntitlementsStore
import app.data.AppRepository
import app.data.dao.LibraryDao
import app.download.offline.BookmarkStore
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.mapping.DocumentMapper2
import app.mapping.NotificationTransformer
import app.mapping.SubscriptionPlan
import app.mapping.UpdateStatusMapper
import app.mapping.toAccountState
import app.mapping.toEpubFullDocument
import app.mapping.toPaymentInfo
import app.mapping.toTrackedReadingProgress
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.reader.errors.DataException
import app.reader.errors.ProcessingError
import app.reader.errors.SubscriptionError
import app.settings.SharedPrefsRepository
import app.source.DataSource
import app.sync.SyncManager
import billing.BillingRepository
import app.model.AccountSubscriptionPromoInfo
import app.model.AlertState
import com.solvirel.domain.entities.CurrentlyConsumingDocument
import com.solvirel.domain.entities.EpubFullDocument
import com.solvirel.domain.entities.GooglePlayBillingPurchaseEntity
import app.model.PromoPlacement
import app.model.StatefulAnalytics
import com.solvirel.domain.entities.TrackedReadingProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

// Failures are reported through handleError together with the error class of the call;
// returned flows report their failures the same way.
class ReviewRepository(
    private val remoteSource: ReaderRepository,
    private val localSource: ReaderBridge,
    private val preferenceStore: SharedPrefsRepository,
    private val documentApi: DocumentStore,
    private val audioSegmentTracker: DataSource,
    private val analytics3: DocumentSyncRepository,
    private val authRepository: SubscriptionPlan,
    private val abTestTransformer: DocumentMapper2,
    private val accountRepository: AccountRepository,
    private val mapper2: UpdateStatusMapper,
    private val analytics4: SyncManager,
    private val localStore: CloudReviewRepository,
    private val sessionStore: EntitlementsStore,
    private val clock: ApiCredentials,
    private val config2: NotificationTransformer,
    private val dataStore: ApiService,
    private val billingClient: BillingRepository,
    private val annotationSource: BookmarkStore,
    private val cacheStore: LibraryDao,
    private val epubSourceUrl: Lazy<String>
) : AppRepository {
    private var listener: AlertState? = null
    private var active = false
    private var fileCache: StatefulAnalytics? = null

    companion object

    override suspend fun syncProgress(id: Int, localProgress: Flow<Int>, remoteProgress: Flow<Int>) {
        // Both progress streams are tagged with the same id before being handed to cacheStore.
        cacheStore.syncProgress(
            id,
            localProgress.map { mapper2.toUpdateStatus(id, it) },
            remoteProgress.map { mapper2.toUpdateStatus(id, it) }
        )
    }

    override fun setSyncRules(value: PromoPlacement) {
        val kClass = DataException::class
        try {
            accountRepository.savePromoPlacement(value.key)
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override val lastSearchQuery: String
        get() {
            val kClass = DataException::class
            try {
                return remoteSource.getLastSearchQuery()
            } catch (e: Exception) {
                handleError(this, e, kClass)
            }
        }

    override suspend fun fetchTrendingSearches() {
        val kClass = DataException::class
        try {
            dataStore.fetchSubscriptions()
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun getPlatform(): String {
        val kClass = DataException::class
        try {
            return accountRepository.getPlatform()
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun setDownloadIds(docIds: List<Int>) {
        val kClass = DataException::class
        try {
            annotationSource.saveDownloadIds(docIds)
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun getTokenStore(): AccountSubscriptionPromoInfo? {
        val kClass = DataException::class
        try {
            // planType is null when there is no membership info; the account state is still built
            // from it.
            val planType = accountRepository.getMembershipInfo()?.planType
            // This returns null when no user account info exists.
            return accountRepository.getUserAccountInfo()?.toAccountState(planType)
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override suspend fun getStorage(): Flow<CurrentlyConsumingDocument?> {
        val kClass = ProcessingError::class
        // ProcessingError is used here, unlike the DataException used by the other reads.
        try {
            return documentApi.getCurrentlyConsuming()
                .map { document -> document?.let { abTestTransformer.toCurrentlyConsumingDocument(it) } }
                .catch { handleError(this@ReviewRepository, it, kClass) }
        } catch (e: Exception) {
            // The function must return a value, yet this branch has no return, so handleError
            // cannot complete normally here.
            handleError(this, e, kClass)
        }
    }

    override fun getUserEmail(): String {
        // This is not wrapped in try, so an exception from the Lazy reaches the caller without
        // handleError.
        return epubSourceUrl.value
    }

    override suspend fun setPageTurnAnimation(id: Int, enabled: Boolean): Flow<TrackedReadingProgress?> {
        val kClass = DataException::class
        try {
            // The enabled flag is passed straight to getReadingProgress, and each non-null item is
            // mapped to TrackedReadingProgress.
            return documentApi.getReadingProgress(id, enabled)
                .map { it?.toTrackedReadingProgress() }
                .catch { handleError(this@ReviewRepository, it, kClass) }
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override val timezone: String
        get() {
            val kClass = DataException::class
            try {
                return dataStore.getApiVersion()
            } catch (e: Exception) {
                handleError(this, e, kClass)
            }
        }

    override fun isCompressionEnabled(): Boolean {
        val kClass = DataException::class
        try {
            return preferenceStore.isCompressionEnabled()
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun setNetworkConfig(config: AlertState) {
        // This only stores the value, replacing any earlier one. It is not validated and not
        // reported.
        listener = config
    }

    override suspend fun updatePassword(
        productId: String,
        purchaseToken: String,
        launchFlow: Boolean
    ): GooglePlayBillingPurchaseEntity {
        // Billing failures are reported as SubscriptionError, not DataException.
        val kClass = SubscriptionError::class
        try {
            // When launchFlow is true the billing flow is launched; otherwise the existing
            // purchase is consumed. Both results go through the same toPaymentInfo mapping.
            val purchase = if (launchFlow) {
                billingClient.launchBillingFlow(productId, purchaseToken)
            } else {
                billingClient.consumePurchase(productId, purchaseToken)
            }
            return purchase.toPaymentInfo()
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override suspend fun fetchVersionHistory(id: Int): Flow<Boolean> {
        val kClass = DataException::class
        try {
            // The queue is mapped to a membership flag per emission, and distinctUntilChanged
            // forwards only changes: for id 3, queues [3,5] then [3,5,7] then [5] emit true and
            // then false.
            return analytics3.getDownloadingQueue()
                .map { queue -> queue.contains(id) }
                .distinctUntilChanged()
                .catch { handleError(this@ReviewRepository, it, kClass) }
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override suspend fun fetchCart(): Flow<EpubFullDocument?> {
        val kClass = DataException::class
        try {
            // A null document from openReader stays null instead of being mapped.
            return remoteSource.openReader()
                .map { it?.toEpubFullDocument() }
                .catch { handleError(this@ReviewRepository, it, kClass) }
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun hasPendingChanges(): Boolean {
        // Unlike isCompressionEnabled, failures here are not routed through handleError.
        return preferenceStore.hasPendingChanges()
    }
}
