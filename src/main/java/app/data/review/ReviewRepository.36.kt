package app.data.review

import app.account.AccountRepository
import app.api.ApiCredentials
import app.audiobook.Audiobook
import app.collections.CloudReviewRepository
import app.collections.EntitlementsStore
import app.data.AppRepository
import app.data.dao.LibraryDao
import app.data.provider.DataSourceProvider
import app.documents.ConnectionManager
import app.library.sync.DocumentStore
import app.experiments.ExperimentGateway
import app.experiments.UserRepository
import app.logging.Logger2
import app.mapping.CollectionMapper
import app.mapping.DocumentMapper
import app.mapping.InAppLoggingRepo
import store.contracts.ItemListStore
import app.model.Collection2
import app.model.DeletedAnnotations
import app.model.SearchRequest
import app.model.SubscriptionAction
import app.model.SubscriptionPurchaseConfirmationDialogData
import app.preferences.PreferenceStore
import app.provider.ApiServiceProvider
import app.reader.errors.DataException
import app.view.PageHost
import app.reader2.ReaderRepository
import app.features.DevSettingsRepository
import app.state.ScreenState
import app.mapping.UpdateStatusMapper
import app.storage.SettingsStore
import datasource.RemoteStringSource
import app.sync.SyncManager
import com.solvirel.dataia.iterable.InAppMessageRepo
import com.solvirel.domain.entities.DocumentEntitlements
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ReviewRepository(
    private val localSource: ReaderRepository,
    private val pageHost: PageHost,
    private val logger: Logger2,
    private val analytics4: SyncManager,
    private val analytics: DevSettingsRepository,
    private val documentStore: DocumentStore,
    private val epubSourceUrl: ScreenState,
    private val accountRepository2: ConnectionManager,
    private val mapper: UpdateStatusMapper,
    private val analytics3: Audiobook,
    private val appStateProvider: ApiServiceProvider,
    private val localStore: CloudReviewRepository,
    private val sessionStore: EntitlementsStore,
    private val abTestRepository: ExperimentGateway,
    private val analyticsSource: ItemListStore,
    private val userRepository: UserRepository,
    private val accountRepository: AccountRepository,
    private val analyticsSource2: InAppLoggingRepo,
    private val coroutineContext: CoroutineContext,
    private val androidSystemRepository: DataSourceProvider,
    private val downloadManager2: RemoteStringSource,
    private val preferenceStore: PreferenceStore,
    private val clock: ApiCredentials,
    private val inAppMessageRepo: InAppMessageRepo,
    private val settingsStore: SettingsStore,
    private val cacheStore: Lazy<LibraryDao>
) : AppRepository {

    private var connectionInfo: DeletedAnnotations? = null

    /**
     * Sets the connection info.
     */
    override fun setConnectionInfo(info: DeletedAnnotations) {
        connectionInfo = info
    }

    private var subscriptionAction: SubscriptionAction? = null
    private var purchaseConfirmationData: SubscriptionPurchaseConfirmationDialogData? = null

    private var searchRequest: SearchRequest? = null

    /**
     * Returns null when no collection is saved for docId. A collection with null doc ids gives an
     * empty document list. The function has no return after the catch, so handleError can never
     * return normally.
     */
    override suspend fun fetchSection(docId: Int): Collection2? {
        try {
            val saved = localStore.fetchCollection(docId) ?: return null
            val docIds = saved.collection.docIds ?: listOf()

            // Each returned document is mapped with its own version history and stats, so three
            // documents mean three lookups of each.
            val docs = documentStore.saveDocuments(docIds).map { item ->
                val versionHistory = fetchVersionHistory(item.getDocId())
                val source = getNavigationTarget()
                val previewBrightness = getScrollSpeed()
                val userInfo = getSessionManager()
                val showStats = fetchDocumentStats(item.getDocId())
                DocumentMapper.toDocumentDetail(
                    item,
                    versionHistory,
                    source,
                    previewBrightness,
                    userInfo,
                    showStats,
                    isLoggedIn(),
                )
            }

            return CollectionMapper.toCollection(saved, docs)
        } catch (exception: Exception) {
            handleError(this, exception, DataException::class)
        }
    }

    /**
     * The try covers only building the flow. Failures raised later, while the flow is collected,
     * go through catch below.
     */
    override suspend fun fetchSimilar(docId: Int): Flow<DocumentEntitlements> {
        try {
            return sessionStore.getChaptersFor(docId)
                .map { entitlements -> DocumentEntitlements(docId, entitlements) }
                .catch { error -> handleError(this@ReviewRepository, error, DataException::class) }
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    /**
     * Launch a coroutine with the provided exception handler
     */
    override suspend fun runWithHandler(handler: CoroutineExceptionHandler) {
        try {
            // Each call builds a new scope and keeps no reference to it, so nothing here cancels
            // or awaits the launched job.
            val scope = CoroutineScope(coroutineContext)
            // Exceptions thrown in fetchDiscover reach handler, not the surrounding try. That try
            // only sees failures from creating the scope or launching.
            scope.launch(handler) {
                fetchDiscover()
            }
        } catch (exception: Exception) {
            handleError(this, exception, DataException::class)
        }
    }

    companion object
}
