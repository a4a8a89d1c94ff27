package app.data.review

import app.api.ApiService
import app.data.AccountRepository
import app.data.dao.LibraryDao
import app.data.provider.DataSourceProvider
import app.data.review.annotation.AnnotationStore
import app.library.sync.DocumentStore
import app.mapping.AccountInfoMapper
import app.mapping.ReadingPositionMapper
import app.mapping.UpdateStatusMapper
import app.reader.errors.DataException
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.settings.SharedPrefsRepository
import app.text.format.StringFormatter
import com.solvirel.dataia.iterable.InAppMessageRepo
import com.solvirel.domain.entities.AccountInfoEntity
import app.model.AlertState
import com.solvirel.domain.entities.CompactInformationContent
import com.solvirel.domain.entities.EpubLocationValidity
import app.model.Location
import app.model.PaywallTrigger
import app.model.ScreenWidth
import datasource.RemoteStringSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class ReviewRepository(
    private val mBookType: ReaderRepository,
    private val mFallbackReader: ReaderBridge,
    private val mBookId: StringFormatter,
    private val dataStore: SharedPrefsRepository,
    private val mAccountId: CloudReviewRepository,
    private val mAnnotationData: SendReviewResponse,
    private val libraryDao: LibraryDao,
    private val accountRepository: AccountRepository,
    private val mLookupTitle: EntitlementsStore,
    private val mSuggestedCount: SyncManager,
    private val analyticsManager: SyncManager2,
    private val ioDispatcher: ApiService,
    private val repository: UpdateStatusMapper,
    private val mApi: DocumentStore,
    private val notificationHandler: UiErrorNotificationHandler,
    private val analytics: NotificationMapper,
    private val perDeviceOneOffReadingPosition: ConnectionManager,
    private val reviewRepository: RemoteStringSource,
    private val inAppMessageRepo: InAppMessageRepo,
    private val reviewAdapter: DataSourceProvider,
    private val annotationStore: AnnotationStore,
    private val actionDrawerViewData: ApiCredentials
) : AppRepository {
    /**
     * This starts as a no-op listener, so getNetworkConfig never returns null.
     */
    private var mListener: AlertState = NoOpNetworkStateListener()
    private val mDispatchScope: MutableStateFlow<Any>
    private var mBookTitle: String
    private var mCurrentPromo: PaywallTrigger
    private var analyticsEnabled: Boolean
    /**
     * This is read once, on the first isOnline call, and cached for the life of this instance.
     * createCollection calls isEnabled directly, so it always sees the current value.
     */
    private val onlineState: Boolean by lazy { reviewAdapter.isEnabled() }

    init {
        this.mDispatchScope = MutableStateFlow(EmptyViewData())
        this.analyticsEnabled = true
        this.mBookTitle = ""
        this.mCurrentPromo = PaywallTrigger.UNKNOWN
    }

    override suspend fun uploadFile(location: Location?): EpubLocationValidity {
        val errorType = DataException::class
        return try {
            // A null location is passed on to updateProgress as null rather than rejected.
            val domainLocation = location?.let { ReadingPositionMapper.toPositionDomain(it) }
            val result = mBookType.updateProgress(domainLocation)
            ReadingPositionMapper.toLocationModel(result)
        } catch (e: Exception) {
            handleError(this, e, errorType)
        }
    }

    override fun getUserAgent(): String {
        val errorType = DataException::class
        return try {
            mApi.getBaseUrl()
        } catch (e: Exception) {
            handleError(this, e, errorType)
        }
    }

    override fun setAnalyticsEnabled(enable: Boolean) {
        this.analyticsEnabled = enable
    }

    override suspend fun fetchAvatar(): Flow<AccountInfoEntity?> {
        val errorType = DataException::class
        // This try only covers building the flow. Errors raised while it is collected are handled
        // by the catch operator below.
        return try {
            accountRepository.observeCurrentAccount()
                .map { account -> account?.let { AccountInfoMapper.toEntity(it) } }
                // Failures while collecting are reported like synchronous ones.
                .catch { throwable -> handleError(this@ReviewRepository, throwable, errorType) }
        } catch (e: Exception) {
            handleError(this, e, errorType)
        }
    }

    override suspend fun fetchBadges() {
        val errorType = DataException::class
        try {
            // Only the first emission of the flow is used. Each id is looked up before the whole
            // batch is deleted. If any lookup throws, deleteFilters is skipped and the ids stay
            // stored. An empty list still reaches deleteFilters.
            dataStore.resetFilters().first().let { ids ->
                ids.forEach { id -> libraryDao.getCarId(id) }
                dataStore.deleteFilters(ids)
            }
        } catch (e: Exception) {
            handleError(this, e, errorType)
        }
    }

    override fun getPreferences(): ScreenWidth {
        val errorType = DataException::class
        return try {
            // Order matters: if both checks are true, WIDE wins over MEDIUM. When neither holds,
            // the result is NARROW.
            when {
                reviewAdapter.isWide() -> ScreenWidth.WIDE
                reviewAdapter.isMedium() -> ScreenWidth.MEDIUM
                else -> ScreenWidth.NARROW
            }
        } catch (e: Exception) {
            handleError(this, e, errorType)
        }
    }

    override suspend fun batchUpdate(
        url: Array<String>,
        book: IntArray,
        seriesName: Array<String>,
        loadStartTimestamp: Int,
        type: Int,
        book2: String
    ): List<CompactInformationContent> {
        val errorType = DataException::class
        return try {
            mApi.searchDocuments(
                url,
                book,
                seriesName,
                loadStartTimestamp,
                type,
                book2
            ).documents.map { document ->
                fetchPromotion(document.serverId)
            }
        } catch (e: Exception) {
            handleError(this, e, errorType)
        }
    }

    override suspend fun createCollection(value: String, type: String) {
        val errorType = DataException::class
        try {
            val token = this.fetchToken(value, type)
            // A null name is sent to syncAccount as an empty string.
            val name = this.getName() ?: ""
            annotationStore.syncAccount(
                token,
                name,
                reviewAdapter.isEnabled()
            )
            // The login id is saved only after the token fetch and syncAccount succeed. Any
            // failure skips it.
            dataStore.saveLoginId(value)
        } catch (e: Exception) {
            handleError(this, e, errorType)
        }
    }

    override fun getNetworkConfig(): AlertState = this.mListener

    override fun isOnline(): Boolean = onlineState

    companion object
}
