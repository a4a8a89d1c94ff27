package app.data.review

import app.api.ApiCredentials
import app.api.ApiService
import app.cloud.CloudReviewRepository
import app.cloud.EntitlementsStore
import app.data.AppRepository
import app.data.dao.LibraryDao
import app.di.DependencyProvider
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.mapping.SubscriptionPlan
import app.mapping.UpdateStatusMapper
import app.mapping.toDocumentUnlockContent
import app.model.DefaultModuleList
import app.model.DocumentUnlockContent
import app.model.EpubSearchState
import app.model.ReaderSession
import app.model.ReaderSettings
import app.reader.errors.DataException
import app.reader.errors.ProcessingError
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.session.SessionManager
import app.settings.SharedPrefsRepository
import app.sync.SyncManager
import downloadstate.OfflineManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

class ReviewRepository(
    private val remoteSource: ReaderRepository,
    private val readerBridge: ReaderBridge,
    private val preferenceStore: SharedPrefsRepository,
    private val documentApi: DocumentStore,
    private val cacheStore: LibraryDao,
    private val documentSyncRepository: DocumentSyncRepository,
    private val authRepository: SubscriptionPlan,
    private val syncManager: SyncManager,
    private val localStore: CloudReviewRepository,
    private val sessionStore: EntitlementsStore,
    private val clock: ApiCredentials,
    private val updateStatusMapper: UpdateStatusMapper,
    private val dataStore: ApiService,
    private val advertisingRepository: DependencyProvider,
    private val downloadManager: OfflineManager,
    private val sessionManager: SessionManager,
    private val failed: Lazy<*>,
) : AppRepository {

    private var readerSession: ReaderSession? = null
    private var readerSettings: ReaderSettings? = null

    companion object

    // Every failure below is rethrown as the given domain error type.
    override suspend fun getDefaultModuleList(): DefaultModuleList {
        val errorType = DataException::class
        try {
            return mapModuleList(dataStore.getDefaultModules(true))
        } catch (e: Exception) {
            // throwMappedError must never return, since no value follows the catch; otherwise this
            // function would not compile.
            throwMappedError(e, errorType)
        }
    }

    override suspend fun refresh() {
        val errorType = DataException::class
        try {
            // Order matters: if the first sync throws, the second is skipped and only the first
            // failure is mapped.
            dataStore.sync()
            localStore.sync()
        } catch (e: Exception) {
            throwMappedError(e, errorType)
        }
    }

    override fun isFeatureEnabled(): Boolean {
        val errorType = DataException::class
        try {
            return preferenceStore.isFeatureEnabled()
        } catch (e: Exception) {
            throwMappedError(e, errorType)
        }
    }

    override suspend fun searchEpub(query: String): Flow<EpubSearchState?> {
        val errorType = DataException::class
        try {
            // combine emits nothing until both flows have emitted once, then repeats the latest
            // search state each time the reader state flow emits.
            val results = remoteSource.search(query)
            // Errors raised while collecting are mapped the same way as direct failures.
            return combine(results, readerStateFlow()) { state, _ -> state }
                .catch { cause -> throwMappedError(cause, errorType) }
        } catch (e: Exception) {
            // This catch covers failures while starting the search, before any collection.
            throwMappedError(e, errorType)
        }
    }

    override suspend fun updateDocument(documentId: Int) {
        val errorType = DataException::class
        try {
            dataStore.updateDocument(documentId)
        } catch (e: Exception) {
            throwMappedError(e, errorType)
        }
    }

    override suspend fun cancelDownload(documentId: Int) {
        val errorType = DataException::class
        try {
            downloadManager.cancel(documentId)
        } catch (e: Exception) {
            throwMappedError(e, errorType)
        }
    }

    override fun setReaderSession(session: ReaderSession) {
        readerSession = session
    }

    override suspend fun getDocumentUnlockContent(documentId: Int): DocumentUnlockContent {
        // This is the one method here whose failures map to ProcessingError instead of
        // DataException.
        val errorType = ProcessingError::class
        try {
            // A null unlock info throws NullPointerException here, which the catch below rethrows
            // as ProcessingError like any other failure.
            val unlockInfo = documentApi.getUnlockInfo(documentId, true)!!
            // With no active document, null is passed on as the current document id.
            return unlockInfo.toDocumentUnlockContent(activeDocument()?.docId)
        } catch (e: Exception) {
            throwMappedError(e, errorType)
        }
    }
}
