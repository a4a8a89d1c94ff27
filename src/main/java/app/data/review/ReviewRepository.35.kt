package app.data.review

import app.account.AccountRepository
import app.api.ApiCredentials
import app.api.ApiService
import app.cloud.CloudReviewRepository
import app.cloud.EntitlementsStore
import app.data.AppRepository
import app.data.provider.DataSourceProvider
import app.data.dao.LibraryDao
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.mapping.DocumentMapper
import app.mapping.ReaderSession
import app.mapping.UpdateStatusMapper
import app.model.CoreMetadataDocument
import app.model.ReaderDisplayConfig
import app.model.SubscriptionAction
import app.model.SubscriptionPurchaseConfirmationDialogData
import app.reader.errors.DataException
import app.reader.errors.ProcessingError
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.sync.SyncManager
import app.text.format.StringFormatter
import app.view.PageHost
import com.solvirel.dataia.iterable.InAppMessageRepo
import datasource.RemoteStringSource
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import store.contracts.ItemListStore

// Excerpt of a larger class: the repository's document-detail loading and its
// reader brightness flow. Members used here and declared in other parts:
//   fun handleError(repo: ReviewRepository, error: Throwable, type: KClass<*>): Nothing
//   fun isLoggedIn(): Boolean
//   fun getSessionManager(): AccountInfoEntity
//   suspend fun fetchDocumentStats(index: Int): Boolean
//   fun getNavigationTarget(): Brand
//   fun getScrollSpeed(): Float
//   suspend fun fetchVersionHistory(index: Int): Flow<*>
class ReviewRepository(
    private val documentStore: DocumentStore,
    private val analytics3: DocumentSyncRepository,
    private val dataStore: ApiService,
    private val analytics2: DataSourceProvider,
    private val analytics4: ReaderSession,
    private val remoteSource: ReaderRepository,
    private val analyticsSource: ReaderBridge,
    private val accountRepository: StringFormatter,
    private val downloadManager2: ApiCredentials,
    private val cacheStore: LibraryDao,
    private val coroutineContext: CoroutineContext,
    private val localSource: RemoteStringSource,
    private val mapper2: ItemListStore,
    private val sessionStore: UpdateStatusMapper,
    private val localStore: SyncManager,
    private val accountRepository2: CloudReviewRepository,
    private val analytics: InAppMessageRepo,
    private val bookmarkState: EntitlementsStore,
    private val cachedState: AccountRepository,
    private val pageHost: PageHost
) : AppRepository {
    private var subscriptionAction: SubscriptionAction? = null
    private var purchaseConfirmationData: SubscriptionPurchaseConfirmationDialogData? = null

    /** Builds the [CoreMetadataDocument] for the given [isbn]; failures are passed to [handleError] as [ProcessingError]. */
    override suspend fun getCoreMetadataDocument(isbn: Int): CoreMetadataDocument {
        // All exceptions from the steps in this try are reported under this one type.
        val errorType = ProcessingError::class
        try {
            val concreteDoc = documentStore
                .getDocumentBlocking(isbn, false)

            val chapterFlow = fetchVersionHistory(isbn)

            // Arguments are evaluated left to right, so the suspend call fetchDocumentStats runs
            // after fetchVersionHistory and before isLoggedIn. A throw from any of them, or from
            // the mapper, lands in the catch below.
            val document = DocumentMapper.toDocumentDetail(
                concreteDoc,
                chapterFlow,
                getNavigationTarget(),
                getScrollSpeed(),
                getSessionManager(),
                fetchDocumentStats(isbn),
                isLoggedIn()
            )
            return document
        } catch (e: Exception) {
            // handleError returns Nothing, which is why the function needs no return after this
            // line.
            handleError(this, e, errorType)
        }
    }

    /** Emits the reader brightness setting; failures are passed to [handleError] as [DataException]. */
    override suspend fun getReaderBrightness(): Flow<ReaderDisplayConfig.ReaderBrightness?> {
        val errorType = DataException::class
        try {
            // The outer try only covers building the flow. Errors raised while it is collected
            // reach the catch operator, not this block.
            return remoteSource.getProgressFlow()
                .map { config -> config?.brightness }
                .catch { handleError(this@ReviewRepository, it, errorType) }
        } catch (e: Exception) {
            handleError(this, e, errorType)
        }
    }
}
