package app.data.review

import app.account.AccountRepository
import app.annotations.AnnotationStore
import app.api.ApiService
import app.cloud.CloudReviewRepository
import app.cloud.EntitlementsStore
import app.config.ApiConfig
import app.data.AppRepository
import app.data.dao.LibraryDao
import app.data.dao.PreferenceStore
import app.experiments.ExperimentStore
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.logging.Logger2
import app.mapping.AnnotationMapper
import app.mapping.UpdateStatusMapper
import app.mapping.toDocumentType
import app.mapping.toDownloadFile
import app.mapping.toDownloadSource
import app.model.ClickSource
import app.model.ContentType
import app.model.DictionaryDefinition
import app.model.DictionaryInfo
import app.model.ExperimentParameter
import app.model.NoteEditorParameters
import app.model.UnlockExperiment
import app.reader.errors.DataException
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.remote.RemoteApi
import app.settings.SharedPrefsRepository
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withContext

/**
 * Each override wraps its body so that any Exception goes to handleError with
 * DataException::class. The non-Unit overrides have no return after that call, so handleError
 * never returns normally and callers only see what it throws.
 */
class ReviewRepository(
    private val localSource: ReaderBridge,
    private val remoteSource: ReaderRepository,
    private val logger: Logger2,
    private val apiService: ApiService,
    private val preferenceStore: SharedPrefsRepository,
    private val userRepository: DocumentStore,
    private val dataStore: LibraryDao,
    private val documentSyncRepository: DocumentSyncRepository,
    private val annotationMapper: AnnotationMapper,
    private val assignmentApi: AccountRepository,
    private val apiConfig: ApiConfig,
    private val syncManager: SyncManager,
    private val cloudReviewRepository: CloudReviewRepository,
    private val entitlementsStore: EntitlementsStore,
    private val updateStatusMapper: UpdateStatusMapper,
    private val remoteApi: RemoteApi,
    private val dispatcher: CoroutineContext,
    private val annotationStore: AnnotationStore,
    private val downloadsStore: PreferenceStore,
    private val experimentStore: ExperimentStore,
    private val _syncState: pp.D_2<*>,
    private val _currentOrientation: pp.D_2<*>,
    private val pendingRequest: AtomicReference<*>
) : AppRepository {

    private var cachedDetails: NoteEditorParameters? = null

    private var cachedDocument: DictionaryInfo? = null

    companion object

    override suspend fun clearDownloads(): Flow<Long> {
        val platformAlias = DataException::class
        // Only failures while obtaining the flow reach this catch, because nothing is collected
        // here.
        try {
            // Errors raised later by the flow go through the same error mapping
            return (userRepository.getReviewAnalytics() as Flow<*>).catch {
                handleError(this@ReviewRepository, it, platformAlias)
            } as Flow<Long>
        } catch (e: Exception) {
            handleError(this, e, platformAlias)
        }
    }

    override suspend fun fetchPage(
        page: Int,
        startTime: Int
    ) {
        val platformAlias = DataException::class
        try {
            dataStore.getContentOfType(page, startTime)
        } catch (e: Exception) {
            handleError(this, e, platformAlias)
        }
    }

    override fun getExperimentValue(experiment: UnlockExperiment, param: ExperimentParameter): String {
        val platformAlias = DataException::class
        try {
            // The lookup uses the key of the experiment and of the parameter, not the objects
            // themselves.
            return experimentStore.getParameterValue(experiment.key, param.key)
        } catch (e: Exception) {
            handleError(this, e, platformAlias)
        }
    }

    override suspend fun deleteDocument(documentId: Int): ContentType {
        val platformAlias = DataException::class
        try {
            // Only the document's type is used; the rest of the loaded document is dropped.
            val sparseType = userRepository.getDocument(documentId, false).documentType
            return sparseType.toDocumentType()
        } catch (e: Exception) {
            handleError(this, e, platformAlias)
        }
    }

    override suspend fun submitFeedback(type: ClickSource) {
        val platformAlias = DataException::class
        try {
            // Sources other than IMPLICIT and EXPLICIT send nothing and return without error.
            when (type) {
                ClickSource.IMPLICIT -> remoteApi.sendImplicitFeedback()
                ClickSource.EXPLICIT -> remoteApi.sendExplicitFeedback()
                else -> Unit
            }
        } catch (e: Exception) {
            handleError(this, e, platformAlias)
        }
    }

    override suspend fun searchDocuments(filterText: String): DictionaryDefinition? {
        val platformAlias = DataException::class
        try {
            // The store lookup runs on the injected dispatcher. The result is null when nothing is
            // stored under filterText.
            return withContext(dispatcher) {
                downloadsStore.getObjectValue(filterText)?.toDownloadFile()
            }
        } catch (e: Exception) {
            handleError(this, e, platformAlias)
        }
    }

    override fun setAuthToken(query: String) {
        val platformAlias = DataException::class
        try {
            preferenceStore.setAuthToken(query)
        } catch (e: Exception) {
            handleError(this, e, platformAlias)
        }
    }

    override suspend fun loadSettings(): DictionaryInfo? {
        val platformAlias = DataException::class
        try {
            // A null result from the fetch or its mapping is not kept, so the next call fetches
            // again. A failed fetch also leaves the cache empty and is retried on the next call.
            if (cachedDocument == null) {
                // Loaded once, then served from the cached value
                cachedDocument = remoteApi.fetchFileDownload().toDownloadSource()
            }
            return cachedDocument
        } catch (e: Exception) {
            handleError(this, e, platformAlias)
        }
    }
}
