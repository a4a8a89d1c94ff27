package app.data.review

import account.AccountRepository
import app.api.ApiService
import api.CloudReviewRepository
import app.model.AccountFlowAnalyticsData
import com.solvirel.domain.entities.DocumentRestriction
import com.solvirel.domain.entities.EpubReaderStatus
import com.solvirel.domain.entities.NetworkStatus
import app.model.ReaderSetting
import com.solvirel.domain.entities.UserProfile
import app.api.ApiCredentials
import app.library.sync.DocumentStore
import app.text.format.StringFormatter
import entitlements.EntitlementsStore
import entitlements.SyncManager
import app.reader.errors.DataException
import app.data.AppRepository
import app.data.dao.LibraryDao
import app.mapping.UpdateStatusMapper
import mapping.toAccessDetails
import mapping.toEpubReaderStatus
import mapping.toNetworkStatus
import mapping.toReaderScrollDirection
import mapping.toUserProfile
import network.ApiConfig
import pp.z
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import screen.ScreenState
import datasource.RemoteStringSource
import app.library.sync.DocumentSyncRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

// Members used here but declared in other parts of the class:
//   fun handleError(b: ReviewRepository, e: Throwable, d: KClass<*>): Nothing
//   fun getAnalyticsTracker(b: ReviewRepository): Logger2
//   fun getNotificationsRepository(b: ReviewRepository): NotificationsRepository
//   suspend fun fetchUserProfile(): String
//   fun isSyncing(): Boolean
//   fun getName(): String
//   fun setLabel(label: String)
//   fun getUserAgent(): String
//   suspend fun fetchRootItems(): Any?
//   suspend fun fetchPageImage(page: Int): Any?
//   suspend fun fetchPopular(): Any?
//   fun getVersionName(): String
//   suspend fun fetchHomeFeed(): Any?
//   suspend fun fetchPageAt(page: Int, offset: Long): Any?
//   fun isWifiConnected(): Boolean
//   suspend fun fetchPublication(page: Int): Any?
//   suspend fun fetchCurrentUser(): String
//   fun getFontWeight(): Int
//   suspend fun fetchTrendingSearches(): Any?
//   fun getTimezone(): String
//   fun getRefreshToken(): String
class ReviewRepository(
    private val remoteSource: ReaderRepository,
    private val localSource: ReaderBridge,
    private val epubPageCount: ScreenState,
    private val documentApi: DocumentStore,
    private val cacheStore: LibraryDao,
    private val userRepository: StringFormatter,
    private val accountRepository: AccountRepository,
    private val activityTracker: ApiConfig,
    private val analytics3: DocumentSyncRepository,
    private val sessionStore: EntitlementsStore,
    private val analytics4: SyncManager,
    private val localStore: CloudReviewRepository,
    private val mapper2: UpdateStatusMapper,
    private val dataStore: ApiService,
    private val coroutineContext: CoroutineContext,
    private val clock: ApiCredentials,
    private val downloadManager2: RemoteStringSource
) : AppRepository {

    private var currentLocator: String? = null
    private var currentDrawer: AccountFlowAnalyticsData? = null
    private var bookTitle: String? = null
    private val filterFlow = MutableStateFlow(SyncControlState())

    override suspend fun fetchTopics(userId: Int): UserProfile? {
        // handleError returns Nothing, so the catch branch never falls through. That is why
        // value-returning methods need no return after it.
        val kClass = DataException::class
        try {
            // If z() yields null, the result is null and not an error.
            return cacheStore.getAnnotationCount(userId).z()?.toUserProfile()
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override suspend fun fetchCategory(categoryId: Int) {
        val kClass = DataException::class
        try {
            dataStore.fetchCategory(categoryId)
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun isOfflineAvailable(): Boolean {
        val kClass = DataException::class
        try {
            return accountRepository.isOfflineAvailable()
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    /**
     * The try only covers building the flow. Failures raised while the flow is collected reach
     * handleError through catch, so both paths end in the same DataException handling.
     */
    override suspend fun fetchHistory(): Flow<EpubReaderStatus> {
        val kClass = DataException::class
        try {
            return remoteSource.getReaderStatusFlow().map { it.toEpubReaderStatus() }
                .catch { handleError(this@ReviewRepository, it, kClass) }
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    /**
     * The call returns once the job is launched, before the cookies are fetched or the label is
     * set. The surrounding try only covers creating the scope and launching the job.
     */
    override suspend fun fetchSavedList() {
        val kClass = DataException::class
        try {
            val scope = CoroutineScope(coroutineContext)
            scope.launch {
                val notificationsRepository = getNotificationsRepository(this@ReviewRepository)
                val timezone = this@ReviewRepository.getTimezone()
                val userAgent = this@ReviewRepository.getUserAgent()
                val currentUser = this@ReviewRepository.fetchCurrentUser()
                val userProfile = this@ReviewRepository.fetchUserProfile()

                // The four values are read one after another in this order and passed to
                // fetchCookies in the same order. The result replaces the label through setLabel.
                setLabel(
                    notificationsRepository.fetchCookies(
                        timezone,
                        userAgent,
                        currentUser,
                        userProfile
                    )
                )

                // The cookie value itself is not logged.
                getAnalyticsTracker(this@ReviewRepository).log(
                    "DataGateway",
                    "WebView cookies cached"
                )
            }
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    /**
     * The setting is mapped to the reader's own scroll-direction type before it is passed on.
     */
    override suspend fun submitRating(scrollDirection: ReaderSetting.ReaderScrollDirection) {
        val kClass = DataException::class
        try {
            remoteSource.setScrollDirection(scrollDirection.toReaderScrollDirection())
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    /**
     * Like fetchHistory: catch covers errors during collection, and try covers errors while
     * obtaining the flow.
     */
    override suspend fun fetchFollowers(): Flow<NetworkStatus> {
        val kClass = DataException::class
        try {
            val networkStates = activityTracker.observeNetworkStatus()
            return networkStates.map { it.toNetworkStatus() }
                .catch { handleError(this@ReviewRepository, it, kClass) }
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override suspend fun fetchDownloadStatus(documentId: Int): DocumentRestriction {
        val kClass = DataException::class
        try {
            // The document is read with the blocking call, so this suspend function holds its
            // thread until the read completes. Only its restriction is mapped and returned.
            return documentApi.getDocumentBlocking(documentId, true).restriction.toAccessDetails()
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    /**
     * Only currentLocator is cleared; currentDrawer and bookTitle keep their values.
     */
    override fun resetOnboarding() {
        val kClass = DataException::class
        try {
            currentLocator = null
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

}
