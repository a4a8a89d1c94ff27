package app.data.review

import app.account.AccountRepository
import app.api.ApiCredentials
import app.api.ApiService
import app.api.provider.ApiServiceProvider
import app.data.AppRepository
import app.data.audio.QuaneBexRepository
import app.data.dao.LibraryDao
import app.data.dao.PreferenceStore
import app.data.provider.DataSourceProvider
import app.data.provider.DataStore
import app.data.sync.SyncManager
import app.features.DevSettingsRepository
import app.library.sync.DocumentStore
import app.library.sync.EntitlementsStore
import app.library.sync.DocumentSyncRepository
import app.mapping.SubscriptionPlan
import app.mapping.UpdateStatusMapper
import app.mapping.toDocumentModel
import app.mapping.toOfflineDrm
import app.model.DocumentModel
import app.model.FollowingInSavedEntity
import app.model.OfflineQuaneBexEntity
import app.model.SearchStructure
import app.network.ConnectionManager
import app.reader.errors.DataException
import app.reader2.ReaderBridge
import app.text.format.StringFormatter
import billing.BillingRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import store.contracts.ItemListStore

/**
 * Every method routes failures through handleError with DataException::class, which never returns
 * normally, so each catch block ends the call by throwing.
 */
class ReviewRepository(
    private val localSource: ReaderBridge,
    private val docSettings: StringFormatter,
    private val dataStore: DataStore,
    private val documentFactory: LibraryDao,
    private val analytics: DataSourceProvider,
    private val networkState: ApiServiceProvider,
    private val authRepository: SubscriptionPlan,
    private val userRepository: AccountRepository,
    private val syncOperation: SyncManager,
    private val readerFactory: DocumentStore,
    private val logger: EntitlementsStore,
    private val storageUtils: ApiCredentials,
    private val tocProcessor: UpdateStatusMapper,
    private val localStore: ApiService,
    private val androidSystemRepository: ConnectionManager,
    private val accountRepository: DocumentSyncRepository,
    private val coroutineContext: CoroutineContext,
    private val sessionStore: DevSettingsRepository,
    private val logRepository: PreferenceStore,
    private val billingClient: BillingRepository,
    private val analytics3: ItemListStore,
    private val quaneBexCache: QuaneBexRepository
) : AppRepository {
    private var requestedRange: DocumentModel? = null
    private var scrollSpeed: List<*>? = null
    private var navigationRange: SearchStructure? = null
    private var isOnlyWifi: Boolean = false

    override suspend fun fetchAlerts(): FollowingInSavedEntity {
        try {
            // The navigation target, scroll speed and version history are fetched again for every
            // document, and one failing document fails the whole list.
            val update = localStore.fetchRecommendations().latestDocuments.map { document ->
                document.toDocumentModel(
                    getNavigationTarget(),
                    getScrollSpeed(),
                    fetchVersionHistory(document.serverId)
                )

            }

            return FollowingInSavedEntity(update)
        } catch (e: Exception) {
            // Reached only by throwing; the method has no return after this block.
            handleError(e, DataException::class)
        }
    }

    override fun setOnlyWifi(isOnlyWifi: Boolean) {
        this.isOnlyWifi = isOnlyWifi
    }

    override suspend fun fetchProgress(documentId: Int): Flow<String> {
        try {
            // The outer try only covers building the flow; errors raised while it is collected are
            // handled by the catch operator below.
            return quaneBexCache
                .observeDrmStatus(documentId)
                .catch { handleError(it, DataException::class) }
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchStreak(): String {
        try {
            // The subscription is fetched once for the check and again for the handle passed on
            if (fetchExperiments()?.productHandle == null) {
                // Thrown inside the try, so the catch below passes it to handleError as well.
                throw DataException("GooglePlay Subscription has null product handle)", null, null)
            }

            return billingClient.getObfuscatedAccountId(
                fetchExperiments()?.productHandle,
                networkState.getAccountId()
            )
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun isBackgroundSync(): Boolean {
        try {
            // No account info counts as not paused, so this returns false.
            return userRepository.getUserAccountInfo()?.isPaused() ?: false
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchLibrary(): SearchStructure {
        try {
            // A stored navigationRange is returned as is, and fetchQueue runs only when it is
            // null.
            navigationRange?.let {
                return it
            }
            return fetchQueue()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchVersion(documentId: Int): OfflineQuaneBexEntity {
        return try {
            // A failure in the lookup or in the conversion goes to handleError.
            quaneBexCache.getOfflineQuaneBex(documentId).toOfflineDrm()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    companion object
}
