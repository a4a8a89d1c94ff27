package app.data.review

import app.account.AccountRepository
import app.api.ApiCredentials
import app.api.ApiService
import app.cloud.CloudReviewRepository
import app.cloud.EntitlementsStore
import app.config.ApiConfig
import app.data.AppRepository
import app.data.provider.DataSourceProvider
import app.data.dao.LibraryDao
import app.download.offline.BookmarkStore
import app.features.DevSettingsRepository
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.mapping.DownloadStore
import app.mapping.UpdateStatusMapper
import app.mapping.toAccountInfo
import app.mapping.toAudioDocument
import app.mapping.toDocumentDetails
import app.model.AccountInfoEntity
import app.model.CrosslinkSource
import app.model.DocumentInfo
import app.model.FilterState
import app.model.JumpBackDocument
import app.model.Rating2
import app.model.SubscriptionAction
import app.model.SubscriptionPurchaseConfirmationDialogData
import app.notifications.NotificationMapper
import app.reader.errors.DataException
import app.reader.errors.ProcessingError
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.settings.SharedPrefsRepository
import app.sync.SyncManager
import app.text.format.StringFormatter
import com.solvirel.domain.entities.Annotation
import com.solvirel.domain.entities.ReaderDisplayConfig
import downloadstate.OfflineManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

// Author, rating, publisher, inbox, wishlist and preference lookups of ReviewRepository.
// handleError(repository, e, kClass), declared with the other members, reports a failure
// and never returns.
class ReviewRepository @Inject constructor(
    private val remoteSource: ReaderRepository,
    private val localSource: ReaderBridge,
    private val userRepository: StringFormatter,
    private val preferenceStore: SharedPrefsRepository,
    private val documentApi: DocumentStore,
    private val cacheStore: LibraryDao,
    private val analytics3: DocumentSyncRepository,
    private val accountRepository: AccountRepository,
    private val config2: DownloadStore,
    private val activityTracker: ApiConfig,
    private val analytics4: SyncManager,
    private val localStore: CloudReviewRepository,
    private val sessionStore: EntitlementsStore,
    private val clock: ApiCredentials,
    private val mapper2: UpdateStatusMapper,
    private val dataStore: ApiService,
    private val androidSystemRepository: DataSourceProvider,
    private val coroutineContext: CoroutineContext,
    private val analytics: DevSettingsRepository,
    private val downloadManager: OfflineManager,
    private val annotationSource: BookmarkStore,
    private val notificationMapper: NotificationMapper,
    private val readerSettings: CrosslinkSource,
    private val epubLayoutInfo: Lazy<Rating2?>,
) : AppRepository {

    private var active: Boolean = false
    private var cachedState: SubscriptionAction? = null
    private var bookmarkState: SubscriptionPurchaseConfirmationDialogData? = null
    private var pageCount: Int? = null
    private val filterFlow = MutableStateFlow<FilterState?>(null)

    override fun getNavigationTarget(): CrosslinkSource = readerSettings

    override fun isPremium(): Boolean = active

    /**
     * The lazy value is produced on first access and reused after that; it may be null.
     */
    override fun getAccount(): Rating2? = epubLayoutInfo.value

    override suspend fun getMaxDownloadsCount(i: Int): Boolean = try {
        downloadManager.isDownloaded(i)
    } catch (e: Exception) {
        // handleError never returns, so this branch can stand in for any result type.
        handleError(this, e, DataException::class)
    }

    override suspend fun setPrivacyMode(enabled: Boolean) {
        try {
            // Reset always runs first, so turning the mode off clears it and turning it on starts
            // from a cleared state before activating.
            sessionStore.reset()
            if (enabled) sessionStore.activate()
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun getSessionManager(): AccountInfoEntity? = try {
        accountRepository.getUserAccountInfo()?.toAccountInfo()
    } catch (e: Exception) {
        handleError(this, e, DataException::class)
    }

    fun getPreviewIndex(): Int? = pageCount

    override fun getPageCount(): Int = try {
        preferenceStore.getPageCount()
    } catch (e: Exception) {
        handleError(this, e, DataException::class)
    }

    /**
     * Unlike getPageCount, this read has no error handling, so an exception from preferences
     * reaches the caller.
     */
    override fun getMaxDownloads(): Int = preferenceStore.getMaxDownloads()

    override suspend fun fetchRating(i: Int): JumpBackDocument? = try {
        val raw = documentApi.getDocumentOrNull(i, true)
        val preview = raw?.previewImageValue
        val document = raw?.toAudioDocument()
        val chapters = document?.chapters.orEmpty()
        // Yields null when no document is found. With no preview, the chapter index defaults to 0
        // and the provider to an empty string.
        raw?.toDocumentDetails(chapters, preview?.lastPreviewChapterIndex ?: 0, preview?.provider.orEmpty())
    } catch (e: Exception) {
        handleError(this, e, DataException::class)
    }

    /**
     * The outer catch covers failures while building the flow. The catch operator covers failures
     * raised later, while it is collected.
     */
    override suspend fun fetchPublisher(i: Int): Flow<List<Annotation>> = try {
        localStore.observeAnnotations(i)
            .asAnnotationListFlow()
            .catch { handleError(this@ReviewRepository, it, DataException::class) }
    } catch (e: Exception) {
        handleError(this, e, DataException::class)
    }

    override suspend fun fetchGenre(i: Int): Boolean = try {
        analytics3.cancelDownload(i)
    } catch (e: Exception) {
        handleError(this, e, DataException::class)
    }

    override suspend fun fetchAuthor(id: Int): DocumentInfo = withContext(Dispatchers.IO) {
        try {
            // The non-null assertion turns a missing chapter list into an exception, so it is
            // reported as ProcessingError like any other failure here, on the IO dispatcher.
            documentApi.getChapterList(id)?.toAudioDocument()!!
        } catch (e: Exception) {
            handleError(this@ReviewRepository, e, ProcessingError::class)
        }
    }

    override suspend fun fetchInbox(): Flow<ReaderDisplayConfig.ReaderFontSize?> = try {
        remoteSource.getTocFlow()
            .toReviewFlow()
            .catch { handleError(this@ReviewRepository, it, DataException::class) }
    } catch (e: Exception) {
        handleError(this, e, DataException::class)
    }

    override suspend fun fetchWishlist(): MutableStateFlow<FilterState?> = try {
        // The state is filled once from preferences. Later calls return the same flow without
        // rereading them. If either read throws, the value stays null and the next call tries
        // again.
        if (filterFlow.value == null) {
            val sVersion = preferenceStore.getMajorVersion()
            val minorVersion = preferenceStore.getMinorVersion()
            filterFlow.value = FilterState(sVersion, minorVersion)
        }
        filterFlow
    } catch (e: Exception) {
        handleError(this, e, DataException::class)
    }

    companion object
}
