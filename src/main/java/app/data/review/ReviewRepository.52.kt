package app.data.review

import app.api.ApiCredentials
import app.connection.ConnectionManager
import app.data.AppRepository
import app.data.dao.LibraryDao
import app.data.provider.DataSourceProvider
import app.download.DownloadStore
import app.entitlements.EntitlementsStore
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.mapping.AnnotationMapper2
import app.mapping.EnumConverters
import app.mapping.UpdateStatusMapper
import app.mapping.parseShownState
import app.mapping.toData
import app.mapping.toDomain
import app.model.DocumentErrorState
import app.model.PromptDisplayState
import app.reader.errors.DataException
import app.reader.errors.ProcessingError
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.settings.SharedPrefsRepository
import com.solvirel.domain.entities.Annotation
import com.solvirel.domain.entities.DownloadState
import com.solvirel.domain.entities.FullMetadataDocument
import com.solvirel.domain.entities.ReadingHistoryEntity
import datasource.LocalStringSource
import datasource.RemoteStringSource
import devicemonitor.DeviceMonitor
import downloadstate.OfflineManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

// Flow-building and error-wrapping members of the repository. Failures are routed through
// handleError(repository: ReviewRepository, error: Throwable, errorClass: KClass<*>): Nothing,
// which is declared with the other members of the class.
internal class ReviewRepository(
    override val coroutineContext: CoroutineContext,
    private val androidSystemRepository: DataSourceProvider,
    private val connectionRepository: ConnectionManager,
    private val deviceMonitor: DeviceMonitor,
    private val remoteSource: RemoteStringSource,
    private val localSource: LocalStringSource,
    private val preferenceStore: SharedPrefsRepository,
    private val documentApi: DocumentSyncRepository,
    private val cacheStore: LibraryDao,
    private val documentStore: DocumentStore,
    private val accountRepository: ApiCredentials,
    private val updateStatusMapper: UpdateStatusMapper,
    private val sessionStore: EntitlementsStore,
    private val localStore: ReaderRepository,
    private val readerBridge: ReaderBridge,
    private val enumConverters: EnumConverters,
    private val annotationMapper: AnnotationMapper2,
    private val downloadStore: DownloadStore,
    private val downloadManager: OfflineManager,
    private val countFlow: MutableStateFlow<Any?>,
    private val statusFlow: MutableStateFlow<Any?>,
) : AppRepository {
    companion object

    private var listener2: DocumentErrorState? = null
    private var pendingItems: List<Any?>? = null

    override suspend fun fetchCollections(): Flow<List<Annotation>> {
        // The outer try covers failures thrown while the flow is obtained. Failures raised later,
        // during collection, reach the catch operator instead. Because that operator sits after
        // map, conversion errors are wrapped too.
        return try {
            // Inside catch, this is the flow collector, so the repository must be passed
            // explicitly as this@ReviewRepository.
            localStore.fetchAnnotations()
                .map { annotations -> annotations.map { it.toDomain() } }
                .catch { e -> handleError(this@ReviewRepository, e, DataException::class) }
        } catch (e: Exception) {
            // handleError returns Nothing, so this branch satisfies the Flow return type without
            // producing a value.
            handleError(this, e, DataException::class)
        }
    }

    override fun isTablet(): Boolean {
        return try {
            accountRepository.isTablet()
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchDocumentVersion(documentId: Int): Flow<FullMetadataDocument> {
        return try {
            documentApi.setSaved(documentId, true)
                .map { document -> document.toDomain(documentId) }
                .catch { e -> handleError(this@ReviewRepository, e, ProcessingError::class) }
        } catch (e: Exception) {
            handleError(this, e, ProcessingError::class)
        }
    }

    override suspend fun fetchSinceTime(timestamp: Long): Flow<Annotation?> {
        return try {
            // A null entry from the cache stays null rather than being mapped.
            cacheStore.getDocumentsSince(timestamp)
                .map { annotation -> annotation?.toDomain() }
                .catch { e -> handleError(this@ReviewRepository, e, DataException::class) }
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchNextPage(page: Int): Flow<DownloadState> {
        return try {
            downloadManager.getItem(page)
                .map { state -> state.toDomain(page) }
                .catch { e -> handleError(this@ReviewRepository, e, DataException::class) }
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun getOfflineCache(): PromptDisplayState {
        return try {
            // Failures while parsing the stored prompt state are wrapped the same way as failures
            // reading it.
            preferenceStore.getPromptState().parseShownState()
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun syncFavorites(list: List<Annotation>) {
        try {
            // Every item is converted before the remote call, so a conversion failure is also
            // wrapped as DataException.
            remoteSource.updateHighlights(list.map { item -> item.toData() })
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun getRefreshToken(): String {
        return try {
            accountRepository.getRefreshToken()
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchByTag(tag: String): Unit {
        try {
            localStore.fetchByTag(tag)
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun setSyncState(state: DocumentErrorState): Unit {
        // The state is stored without checks, and each call replaces the previous one.
        listener2 = state
    }

    override fun getAuthHeader(): String {
        // When no cached JSON is available, this fixed text is returned. There is no try here, so
        // exceptions from deviceMonitor do not go through handleError.
        return deviceMonitor.getCachedJson() ?: "No Device Status"
    }

    override suspend fun fetchTocEntry(id: Int): Flow<List<ReadingHistoryEntity>> {
        return try {
            cacheStore.getReadingHistory(id)
                .map { entries -> entries.map { it.toDomain() } }
                .catch { e -> handleError(this@ReviewRepository, e, DataException::class) }
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }
}
