package app.data.review

import app.api.ApiCredentials
import app.api.ApiService
import app.data.AppRepository
import app.data.dao.LibraryDao
import app.data.provider.DataSourceProvider
import app.features.DevSettingsRepository
import app.library.sync.DocumentStore
import app.mapping.DocumentMapper
import app.mapping.UpdateStatusMapper
import app.model.CollectionQueue2
import app.model.SearchRequest
import app.model.SubscriptionAction
import app.model.SubscriptionPurchaseConfirmationDialogData
import app.reader.errors.DataException
import app.reader2.ReaderBridge
import app.text.format.StringFormatter
import app.view.PageHost
import com.solvirel.api.models.Document
import com.solvirel.dataia.iterable.InAppMessageRepo
import datasource.RemoteStringSource
import kotlin.coroutines.CoroutineContext
import store.contracts.ItemListStore

class ReviewRepository(
    private val badgeAction: EpubScrollAction,
    private val cacheStore: LibraryDao,
    private val _remoteDocumentFactory: DocumentStore,
    private val analyticsSource: ItemListStore,
    private val userRepository: StringFormatter,
    private val sessionStore: EntitlementsStore,
    private val accountRepository2: ConnectionManager,
    private val clock: ApiCredentials,
    private val epubScrollable: ScreenState,
    private val dataStore: ApiService,
    private val analyticsRepository: DevSettingsRepository,
    private val mapper2: UpdateStatusMapper,
    private val coroutineContext: CoroutineContext,
    private val analyticsRepo: PageHost,
    private val remoteDocumentFactory: FactoryServiceManager,
    private val downloadManager2: View,
    private val bookmarkState: Metrics,
    private val dataSourceProvider: DataSourceProvider,
    private val analyticsEvent: InAppMessageRepo,
    private val readerBridge: ReaderBridge,
    private val downloadManager: Lazy<RemoteStringSource>
) : AppRepository {

    companion object

    /**
     * lateinit: reading any of these before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var subscriptionAction: SubscriptionAction
    private lateinit var purchaseConfirmationDialogData: SubscriptionPurchaseConfirmationDialogData
    private lateinit var queueDownload: SearchRequest

    // Loads the collection queue for the document and maps its previous and next
    // documents to document details, keeping the queue's compilation id.
    override suspend fun fetchBadge(documentId: Int): CollectionQueue2<DocumentDetail> {
        return try {
            val collectionQueue = dataStore.fetchCommentsPage(documentId)
            // Remote documents are looked up by serverId, but the version history and stats for
            // each result are keyed by its docId. isLoggedIn() is evaluated once per mapped
            // document.
            val previousDocuments =
                _remoteDocumentFactory
                    .removeDocuments(
                        collectionQueue.previousDocuments.map(
                            Document::serverId
                        )
                    )
                    .map { document ->
                        DocumentMapper.toDocumentDetail(
                            document,
                            fetchVersionHistory(document.docId),
                            navigationTarget,
                            scrollSpeed,
                            sessionManager,
                            fetchDocumentStats(document.docId),
                            isLoggedIn()
                        )
                    }
            // This mirrors the previous-documents mapping and runs only after it has finished. An
            // empty nextDocuments list yields an empty list without any per-document calls.
            val nextDocuments =
                _remoteDocumentFactory
                    .removeDocuments(
                        collectionQueue.nextDocuments.map(
                            Document::serverId
                        )
                    )
                    .map { document ->
                        DocumentMapper.toDocumentDetail(
                            document,
                            fetchVersionHistory(document.docId),
                            navigationTarget,
                            scrollSpeed,
                            sessionManager,
                            fetchDocumentStats(document.docId),
                            isLoggedIn()
                        )
                    }
            // The lists hold only what removeDocuments returned, so their length may differ from
            // the remote queue's. The compilationId is passed through unchanged.
            CollectionQueue2(previousDocuments, nextDocuments, collectionQueue.compilationId)
        } catch (error: Exception) {
            // Any exception from the remote fetch, the lookup or the mapping lands here. It is
            // handed to handleError tagged with DataException::class instead of leaving this
            // method.
            handleError(this, error, DataException::class)
        }

    }

}
