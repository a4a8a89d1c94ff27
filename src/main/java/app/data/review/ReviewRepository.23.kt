package app.data.review

import account.AccountRepository
import app.api.ApiCredentials
import app.api.ApiService
import cloud.CloudReviewRepository
import cloud.EntitlementsStore
import com.solvirel.dataia.iterable.InAppMessageRepo
import app.data.dao.LibraryDao
import app.data.AppRepository
import downloadstate.OfflineManager
import entities.DevFeature
import app.model.DictionaryInfo
import app.model.PostPurchaseNavigationData
import app.model.ProductType
import app.model.SubscriptionAction
import app.model.SubscriptionPurchaseConfirmationDialogData
import app.reader.errors.DataException
import app.reader.errors.ProcessingError
import app.features.DevSettingsRepository
import features.toFeatureFlag
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.mapping.ReaderSession
import app.mapping.UpdateStatusMapper
import mapping.toDocumentSummary
import mapping.toFullDocument
import mapping.toPromoState
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.remote.RemoteApi
import sdk.SdkDataSource
import store.contracts.AsyncDataSource
import store.contracts.ItemListStore
import sync.SyncManager
import app.view.PageHost
import worker.DocumentSyncWorker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Most overrides wrap their call so that any Exception is handed to handleError with an error
 * class: DataException, or ProcessingError for fetchNotes.
 */
class ReviewRepository(
    private val remoteSource: ReaderRepository,
    private val localSource: ReaderBridge,
    private val documentApi: DocumentStore,
    private val cacheStore: LibraryDao,
    private val analytics3: DocumentSyncRepository,
    private val accountRepository: AccountRepository,
    private val analytics4: SyncManager,
    private val localStore: CloudReviewRepository,
    private val sessionStore: EntitlementsStore,
    private val clock: ApiCredentials,
    private val mapper2: UpdateStatusMapper,
    private val dataStore: ApiService,
    private val dataSource2: DocumentSyncWorker,
    private val accountManager: ReaderSession,
    private val backgroundContext: CoroutineContext,
    private val sdkDataSource: SdkDataSource,
    private val analytics: DevSettingsRepository,
    private val pageHost: PageHost,
    private val downloadManager: OfflineManager,
    private val inAppMessageRepo: InAppMessageRepo,
    private val itemListStore: ItemListStore,
    private val asyncDataSource: AsyncDataSource,
    private val remoteApi: RemoteApi,
    private val firstLaunch: Lazy<Boolean>,
) : AppRepository {
    companion object

    override suspend fun fetchPagesWithFormat(documentId: Int, format: ProductType) {
        try {
            // Passes the enum constant's name, so renaming a ProductType constant changes the
            // string sent here.
            localStore.fetchPagesWithFormat(documentId, format.name)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchNotes(documentId: Int) =
        try {
            // The !! turns a missing document into a NullPointerException, so an absent id reaches
            // handleError with ProcessingError instead of returning null.
            val metadata = documentApi.getDocumentOrNull(documentId, contentsVersionFiltered = true)!!
            metadata.toFullDocument(
                versionHistory = fetchVersionHistory(documentId),
                authToken = navigationTarget,
                userScopeKey = scrollSpeed,
                chapterId = sessionManager,
                pageIndex = fetchDocumentStats(documentId),
                it = isLoggedIn(),
            )
        } catch (e: Exception) {
            handleError(e, ProcessingError::class)
        }

    override suspend fun fetchThumbnail(documentId: Int) = try {
        toDocumentSummary(documentApi.getDocumentOrNull(documentId))
    } catch (e: Exception) {
        handleError(e, DataException::class)
    }

    /**
     * This try covers only building the flow. Failures raised while it is collected go through the
     * catch operator below, not this block.
     */
    override suspend fun fetchHighlights(documentId: Int): Flow<Boolean> =
        try {
            analytics3
                .getDownloadQueue()
                .map { queue -> documentId in queue }
                .distinctUntilChanged()
                .catch { handleError(it, DataException::class) }
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }

    override suspend fun fetchByTitle(marketplaceId: String) {
        try {
            inAppMessageRepo.markShown(marketplaceId)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    fun setLabel(title: String?) {
        bookTitle = title
    }

    /**
     * Yields null when getPromoState returns null, because of the safe call.
     */
    override fun getPaywallType() =
        try {
            accountRepository
                .getPromoState()
                ?.toPromoState()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }

    override suspend fun fetchContinueReading() {
        try {
            // Cleared before the fetch, so a failed fetch still leaves cachedDocument null rather
            // than holding the old value.
            cachedDocument = null
            downloadManager.fetchItem(OfflineManager.DictionaryFile.dictionary)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun getCacheSize(): Long =
        try {
            downloadManager.getTotalSize()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }

    /**
     * Lazy evaluates its initializer once, and every later call returns that same value.
     */
    override fun isFirstLaunch() = firstLaunch.value

    override fun isDocumentCompleted(feature: DevFeature) =
        try {
            analytics.isFeatureEnabled(feature.toFeatureFlag())
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }

    /**
     * Returns the field held in memory without any fetch. getDisplayMode does the same with
     * bookmarkState.
     */
    override fun getDownloadQueue(): PostPurchaseNavigationData? = callback

    override fun getDisplayMode() = bookmarkState

    private var bookTitle: String? = null
    private var bookmarkState: SubscriptionPurchaseConfirmationDialogData? = null
    private var cachedDocument: DictionaryInfo? = null
    private var pageCount: Int? = null
    private var cachedState: SubscriptionAction? = null
    private var currentLocator: String? = null
    private var callback: PostPurchaseNavigationData? = null
}
