package app.data.review

import annotations.AnnotationStore
import app.api.ApiCredentials
import app.api.ApiService
import app.data.AppRepository
import app.data.dao.LibraryDao
import app.data.provider.DataSourceProvider
import app.features.DevSettingsRepository
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.mapping.ReaderSession
import app.mapping.UpdateStatusMapper
import app.mapping.tryMapGarteVoContent
import app.model.GarteVoContent
import app.model.SearchRequest
import app.model.StatefulAnalytics
import app.model.SubscriptionAction
import app.model.SubscriptionPurchaseConfirmationDialogData
import app.reader.errors.ProcessingError
import app.reader2.ReaderBridge
import app.settings.SharedPrefsRepository
import cloud.CloudReviewRepository
import cloud.EntitlementsStore
import com.solvirel.dataia.iterable.InAppMessageRepo
import datasource.RemoteStringSource
import kotlin.coroutines.CoroutineContext
import store.contracts.ItemListStore
import sync.SyncManager

class ReviewRepository(
    private val localSource: ReaderBridge,
    private val preferenceStore: SharedPrefsRepository,
    private val documentApi: DocumentStore,
    private val cacheStore: LibraryDao,
    private val analytics3: DocumentSyncRepository,
    private var cachedState: SubscriptionAction?,
    private var bookmarkState: SubscriptionPurchaseConfirmationDialogData?,
    private var queueDownload: SearchRequest?,
    private val analytics4: SyncManager,
    private val localStore: CloudReviewRepository,
    private val sessionStore: EntitlementsStore,
    private val clock: ApiCredentials,
    private val mapper2: UpdateStatusMapper,
    private val dataStore: ApiService,
    private val androidSystemRepository: DataSourceProvider,
    private val accountRepository2: ReaderSession,
    private val coroutineContext: CoroutineContext,
    private val downloadManager2: RemoteStringSource,
    private val analytics: DevSettingsRepository,
    private val annotationStore: AnnotationStore,
    private val inAppMessageRepo: InAppMessageRepo,
    private val analyticsSource: ItemListStore,
    private var fileCache: StatefulAnalytics?
) : AppRepository {

    /**
     * Builds the end-of-reading content for a document, nesting the content of its next-in-series
     * document when there is one. Any exception is passed to handleError along with
     * ProcessingError.
     */
    override suspend fun fetchAuthorDocuments(documentId: Int): GarteVoContent {
        val errorClass = ProcessingError::class
        try {
            // A missing document makes !! throw, which lands in the catch below rather than
            // returning partial content.
            val document = documentApi.getDocumentOrNull(documentId, false)!!
            // A next-in-series id of 0 means there is no next document
            val nextDocumentId = document.nextInSeriesIdValue
            val nextDocument = if (nextDocumentId != 0) documentApi.getDocumentOrNull(nextDocumentId, true) else null
            // The next document is mapped with null as its own next content, so nesting stops at
            // one level. If the lookup returned null, nextContent is null too.
            val nextContent = nextDocument?.let {
                it.tryMapGarteVoContent(
                    null,
                    fetchVersionHistory(it.serverId),
                    navigationTarget,
                    scrollSpeed,
                    sessionManager,
                    fetchDocumentStats(it.serverId),
                    isLoggedIn()
                )
            }
            // Version history and stats are fetched for each document separately: once for the
            // current id and once for the next document's serverId.
            return document.tryMapGarteVoContent(
                nextContent,
                fetchVersionHistory(documentId),
                navigationTarget,
                scrollSpeed,
                sessionManager,
                fetchDocumentStats(documentId),
                isLoggedIn()
            )
        } catch (e: Exception) {
            handleError(this, e, errorClass)
        }
    }
}
