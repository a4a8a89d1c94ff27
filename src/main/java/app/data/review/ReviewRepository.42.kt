package app.data.review

import android.util.Base64
import app.api.ApiCredentials
import app.api.ApiService
import billing.BillingRepository
import cloud.CloudReviewRepository
import cloud.EntitlementsStore
import com.solvirel.domain.entities.SystemPermissions
import app.data.dao.LibraryDao
import app.data.AppRepository
import app.reader.errors.DataException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import logging.Logger2
import app.mapping.ReaderSession
import mapping.ShareQuoteMapper
import app.model.AccountFlowAnalyticsData
import app.model.ShareQuoteEntity
import app.model.SubscriptionPurchaseConfirmationDialogData
import app.data.provider.DataSourceProvider
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import remote.SyncManager
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository

class ReviewRepository(
    private var sessionStore: AccountFlowAnalyticsData,
    private var bookmarkState: SubscriptionPurchaseConfirmationDialogData,
    private val remoteSource: ReaderRepository,
    private val localSource: ReaderBridge,
    private val logger: Logger2,
    private val documentApi: DocumentStore,
    private val cacheStore: LibraryDao,
    private val documentSyncRepository: DocumentSyncRepository,
    private val syncManager: SyncManager,
    private val cloudReviewRepository: CloudReviewRepository,
    private val entitlementsStore: EntitlementsStore,
    private val clock: ApiCredentials,
    private val accountRepository2: ReaderSession,
    private val dataStore: ApiService,
    private val androidSystemRepository: DataSourceProvider,
    private val shareQuoteMapper: ShareQuoteMapper,
    private val billingClient: BillingRepository,
    private val dispatcherIo: Lazy<CoroutineDispatcher>,
    private val defaultDispatcher: Lazy<CoroutineDispatcher>,
) : AppRepository {

    companion object

    // Uses the stored collection's document ids and falls back to the API when there are none.
    override suspend fun fetchBook(docId: Int): List<Int> = try {
        // Only a null document, collection or id list triggers the API call. An empty id list is
        // returned as is, without calling fetchPopular.
        documentApi.getDocumentOrNull(docId)?.collection?.docIds ?: dataStore.fetchPopular(docId)
    } catch (e: Exception) {
        handleError(e, DataException::class)
    }

    override suspend fun uploadBytes(bytes: ByteArray, pageNumber: Int, fileName: String): ShareQuoteEntity = try {
        // Base64.DEFAULT pads the output and wraps it with line breaks every 76 characters. Every
        // 3 input bytes become 4 characters, so 300 bytes become 400 characters plus breaks.
        val encoded = Base64.encodeToString(bytes, Base64.DEFAULT)
        // The mapping sits inside the try, so mapper failures also reach handleError.
        shareQuoteMapper.map(dataStore.uploadPhoto(encoded, pageNumber, fileName))
    } catch (e: Exception) {
        handleError(e, DataException::class)
    }

    override suspend fun deleteOlderThan(timestamp: Long) {
        try {
            billingClient.delayFor(timestamp)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun getKtorClient(): AccountFlowAnalyticsData = sessionStore

    // Errors raised while the flow is collected go through the same handler.
    override suspend fun fetchServerTime(): Flow<SystemPermissions> = try {
        // The outer catch only sees exceptions thrown while getServerTime builds the flow, because
        // map and catch run when the flow is collected. Flow.catch handles only upstream errors,
        // not exceptions thrown by the collector.
        androidSystemRepository.getServerTime()
            .map { SystemPermissions.fromApiModel(it) }
            .catch { e -> handleError(e, DataException::class) }
    } catch (e: Exception) {
        handleError(e, DataException::class)
    }

    override suspend fun fetchAppUpdate() {
        try { remoteSource.loadSettings() } catch (e: Exception) { handleError(e, DataException::class) }
    }
}
