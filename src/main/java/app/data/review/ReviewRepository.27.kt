package app.data.review

import app.api.ApiCredentials
import app.api.ApiService
import app.data.AppRepository
import app.data.cloud.CloudReviewRepository
import app.data.cloud.EntitlementsStore
import app.data.dao.LibraryDao
import app.data.dao.PreferenceStore
import app.settings.SharedPrefsRepository
import app.flow2.firstOrNull
import app.library.sync.DocumentApi
import app.library.sync.DocumentSyncRepository
import app.mapping.ReaderModelMapper
import app.mapping.UpdateStatusMapper
import app.mapping.toAppearanceMetadata
import app.mapping.toFullDocument
import app.model.BillingStatus
import app.model.Brand
import app.model.FullMetadataDocument
import app.model.ItemList
import app.model.LoadApprovalStatus
import app.model.ReaderSetting
import app.model.Referrer
import app.model.SleepTimerOption
import app.model.SubscriptionAction
import app.model.SubscriptionPurchaseConfirmationDialogData
import app.network.ConnectionManager
import app.reader.errors.DataException
import app.reader.errors.ProcessingError
import app.reader2.ReaderBridge
import app.sync.SyncManager
import app.view.PageHost
import com.solvirel.dataia.iterable.InAppMessageRepo
import app.data.provider.DataSourceProvider
import datasource.RemoteStringSource
import devicemonitor.DeviceMonitor
import kotlin.coroutines.CoroutineContext
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import store.contracts.ItemListStore

class ReviewRepository(
    private val documentApi: DocumentApi,
    private val localSource: DataSourceProvider,
    private val remoteSource: RemoteStringSource,
    private val cacheStore: ApiService,
    private val sessionStore: CloudReviewRepository,
    private val entitlementsStore: EntitlementsStore,
    private val localStore: SharedPrefsRepository,
    private val libraryDao: LibraryDao,
    private val accountRepository2: ConnectionManager,
    private val analyticsSource: ItemListStore,
    private val analytics2: PageHost,
    private val networkState: PreferenceStore,
    private val analytics3: DocumentSyncRepository,
    private val analytics4: SyncManager,
    private val clock: ApiCredentials,
    private val reader: ReaderBridge,
    private val downloadManager2: DeviceMonitor,
    private val mapper2: UpdateStatusMapper,
    private val readerModelMapper: ReaderModelMapper,
    private val inAppMessageRepo: InAppMessageRepo,
    private val readerSettings: Brand,
    private val coroutineContext: CoroutineContext
) : AppRepository {

    /**
     * The value is null until fetchByCategory first saves a category.
     */
    private val dispatcher3 = MutableStateFlow<String?>(null)

    /**
     * The value is null until setAutoSync is first called.
     */
    private val eventFlow = MutableStateFlow<Boolean?>(null)

    private var deviceToken: String? = null

    private var cachedState: SubscriptionAction? = null

    private var bookmarkState: SubscriptionPurchaseConfirmationDialogData? = null

    private var cachedResults: List<Any>? = null
    private var annotationMap: Map<String, Any>? = null

    override fun setAccountState(modules: ItemList) {
        // The whole list is replaced on each call rather than merged.
        cachedResults = modules.items
    }

    override suspend fun fetchSuggestions(): Flow<List<Any?>?> {
        return try {
            val collectionsFlow = remoteSource.pageFlow
            // Errors raised while collecting go to the same handler as direct failures.
            collectionsFlow.map { collection ->
                collection
            }.catch {
                // Inside the catch lambda, plain this is the FlowCollector, so the repository is
                // named explicitly.
                handleError(this@ReviewRepository, it, DataException::class)
            }
        } catch (e: Exception) {
            // Only failures while obtaining pageFlow reach here; errors during collection go to
            // the catch operator above.
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun setAutoSync(enabled: Boolean) {
        localStore.setAutoSyncEnabled(enabled)
        // The setting is saved before emitting, so collectors never see a value that is not
        // stored. StateFlow skips an emit equal to the current value.
        eventFlow.emit(enabled)
    }

    override suspend fun fetchTags(): Boolean {
        return try {
            networkState.isEnabled()
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    /**
     * timeInMillis is epoch milliseconds for now, and the time zone does not change that value.
     */
    override fun getLastSyncTimestamp(): Long =
        Calendar.getInstance(TimeZone.getDefault()).timeInMillis

    override fun setLanguage(sortBy: String) {
        deviceToken = sortBy
    }

    override suspend fun collectFlow(collector: Flow<LoadApprovalStatus>) {
        documentApi.updateDocumentState(collector.map { status ->
            status
        })
    }

    override suspend fun fetchImages(userId: Int): FullMetadataDocument {
        return try {
            // A missing document makes !! throw, which the catch below reports as ProcessingError.
            val bookWithAnnotations = documentApi.getDocumentOrNull(userId, true)!!
            val settingsFlow = getSettings(userId)
            // Local names differ from the arguments: this result is passed as brand, and
            // getScrollSpeed's result as scrollSpeed.
            val instance = getNavigationTarget()
            val brand = getScrollSpeed()
            val contentManager = getSessionManager()
            val bookmarkProgressLocation = fetchDocumentStats(userId)

            bookWithAnnotations.toFullDocument(
                settings = settingsFlow,
                brand = instance,
                scrollSpeed = brand,
                account = contentManager,
                hasProgress = bookmarkProgressLocation,
                isLoggedIn = isLoggedIn()
            )

        } catch (e: Exception) {
            handleError(this, e, ProcessingError::class)
        }
    }

    override suspend fun trackEvent(settings: ReaderSetting.ReaderTheme) {
        try {
            remoteSource.setTheme(settings.toAppearanceMetadata())
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchByCategory(category: String) {
        try {
            localStore.saveCategory(category)
            // The flow is updated only after the save succeeds, so a failed save leaves the
            // previous category visible.
            dispatcher3.value = category
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun setAccessRules(referrer: Referrer) {
        try {
            // The enum name is stored, so renaming a Referrer constant changes the persisted
            // value.
            localStore.saveReferrer(referrer.name)
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun setImageCompression(functionKey: Boolean) {
        localStore.saveImageCompression(functionKey)
    }

    override suspend fun fetchFollowing() {
        try {
            analytics3.refreshCollections()
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchCountry(): BillingStatus {
        return try {
            // A null or non-BillingStatus first value makes the cast throw, which is reported as
            // DataException.
            fetchFollowers().firstOrNull() as BillingStatus
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun sendLog(option: SleepTimerOption) {
        // The enum name is stored, so renaming a SleepTimerOption constant changes the persisted
        // value.
        localStore.saveSleepTimerOption(option.name)
    }

    override fun getReaderSettings(): SubscriptionAction? =
        cachedState

    override fun getHeaders(): Map<String, Any>? =
        annotationMap

}
