package app.data.review

import app.account.AccountRepository
import app.api.ApiCredentials
import app.api.ApiService
import app.cloud.CloudReviewRepository
import app.cloud.EntitlementsStore
import app.data.AppRepository
import app.data.dao.LibraryDao
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.mapping.UpdateStatusMapper
import app.model.DefaultModuleList
import app.model.NotificationSettings
import app.model.SleepTimerOption
import app.reader.errors.DataException
import app.reader.errors.ProcessingError
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.settings.SharedPrefsRepository
import app.sync.SyncManager
import app.text.format.StringFormatter
import callbacks.ErrorCallback
import com.solvirel.api.models.ContentType
import com.solvirel.api.models.DiscoverCompilation
import datasource.RemoteStringSource
import downloadstate.OfflineManager
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import pp.D_2

class ReviewRepository(
    private val remoteSource: ReaderRepository,
    private val localSource: ReaderBridge,
    private val userRepository: StringFormatter,
    private val preferenceStore: SharedPrefsRepository,
    private val documentApi: DocumentStore,
    private val cacheStore: LibraryDao,
    private val analytics3: DocumentSyncRepository,
    private val accountRepository: AccountRepository,
    private val analytics4: SyncManager,
    private val localStore: CloudReviewRepository,
    private val sessionStore: EntitlementsStore,
    private val clock: ApiCredentials,
    private val mapper2: UpdateStatusMapper,
    private val dataStore: ApiService,
    private val downloadManager2: RemoteStringSource,
    private val downloadManager: OfflineManager,
    private val dispatcher: ErrorCallback,
) : AppRepository {
    private var pendingKeys = emptySet<String>()

    private val dispatcherIo: Lazy<*>
    private val epubFormat: Lazy<NotificationSettings>
    private val dispatcher4: D_2<String>

    companion object

    override suspend fun fetchAccountDetails() {
        try {
            remoteSource.clearSearch()
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchBookmarks(documentId: Int) {
        try {
            val document = documentApi.getDocumentBlocking(documentId)
            downloadManager.removeObserver(document)
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchByAuthor(author: String): DefaultModuleList {
        try {
            val authorInput = ContentType().apply { name = author }
            // A response of any other type fails the cast, and that failure is reported as a
            // DataException like the call's own errors.
            val response = dataStore.saveReadingSession(authorInput) as DiscoverCompilation
            return loadCompilation(response)
        } catch (e: Exception) {
            // handleError cannot return normally here, because this function must return a
            // DefaultModuleList and nothing follows the catch; every failure therefore ends in a
            // thrown error.
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchDiscover() {
        try {
            // Logged-out users get no refresh and no error.
            if (accountRepository.isLoggedIn()) {
                localStore.refresh()
            }
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun setCurrentScreen(event: String) {
        try {
            dispatcher.onError(event)
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchOnboarding() =
        try {
            remoteSource.getDocumentId()
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }

    override suspend fun fetchByPublisher(publisher: String): String {
        try {
            return downloadManager2.fetch(publisher)
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchStatus(): SleepTimerOption {
        // A missing stored name falls back to OFF, but a stored name that matches no constant
        // makes valueOf throw, and nothing here catches it.
        return SleepTimerOption.valueOf(value = preferenceStore.getSleepTimerOptionName() ?: "OFF")
    }

    /**
     * The settings are built on the first call and the same value is returned afterwards.
     */
    override fun getNotificationSettings() = epubFormat.value

    override suspend fun fetchRecommendedTopics() =
        try {
            // This try covers only building the flow; loading happens when it is collected, and
            // errors from that point go through the catch operator below.
            documentApi
                .loadAll()
                .map { document -> document?.toEpubFullDocument() }
                // Errors raised while the flow is collected are reported the same way
                .catch { handleError(this@ReviewRepository, it, ProcessingError::class) }
        } catch (e: Exception) {
            handleError(this, e, ProcessingError::class)
        }
}
