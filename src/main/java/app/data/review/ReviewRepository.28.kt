package app.data.review

import cloud.CloudReviewRepository
import cloud.EntitlementsStore
import app.data.dao.LibraryDao
import app.data.AppRepository
import app.reader.errors.DataException
import experiments.ExperimentGateway
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.mapping.NotificationTransformer
import app.mapping.ReaderModelMapper
import app.mapping.UpdateStatusMapper
import mapping.toDocumentEntry
import mapping.toFollowedItemEntity
import model.DocumentEx
import model.FollowedItemEntity
import app.model.PromoDrawerModuleListEntity
import app.model.ReaderSetting
import app.model.StatefulAnalytics
import model.UploadState
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.remote.RemoteApi
import app.settings.SharedPrefsRepository
import sync.SyncManager
import app.view.PageHost

/**
 * A repository which manages access to the reader data.
 */
class ReviewRepository(
    internal val localSource: ReaderBridge,
    internal val remoteSource: ReaderRepository,
    private val preferenceStore: SharedPrefsRepository,
    private val documentApi: DocumentStore,
    private val cacheStore: LibraryDao,
    private val analytics3: DocumentSyncRepository,
    private val config2: NotificationTransformer,
    private val analytics4: SyncManager,
    private val localStore: CloudReviewRepository,
    private val sessionStore: EntitlementsStore,
    private val mapper2: UpdateStatusMapper,
    private val analytics2: PageHost,
    private val abTestRepository: ExperimentGateway,
    private val assignmentApi: RemoteApi
) : AppRepository {
    private var profile: PromoDrawerModuleListEntity? = null

    /**
     * A state flow holding the event flag, loaded from preferences on first use.
     */
    private val eventFlow = MutableStateFlow<Boolean?>(null)

    /** A cache of section lists keyed by document id. */
    private val cache = mutableMapOf<Int, List<DocumentEx.Section>>()

    /** The current upload state. */
    internal var config: UploadState? = null

    /**
     * A state flow holding the selected modules.
     */
    internal var categoryFlowRef = MutableStateFlow<List<String>>(emptyList())

    private var fileCache: StatefulAnalytics? = null

    override suspend fun fetchRootItems() {
        val errorClass = DataException::class
        try {
            localStore.loadRootItems()
        } catch (e: Exception) {
            handleError(e, errorClass)
        }
    }

    override suspend fun fetchDashboard() {
        val errorClass = DataException::class
        try {
            localStore.loadDashboard()
        } catch (e: Exception) {
            handleError(e, errorClass)
        }
    }

    override suspend fun fetchSearchHistory(): Flow<List<ReaderSetting.ReaderFont>?> {
        val errorClass = DataException::class
        try {
            // Only building the flow runs inside this try. Mapping happens lazily on collection,
            // so failures there reach the catch operator below instead.
            val flow = this.localSource.getSelectionFlow()
            return flow
                .map { fonts -> fonts?.map { ReaderModelMapper.toReaderFont(it) } }
                .catch { e -> handleError(e, errorClass) }
        } catch (e: Exception) {
            // This branch yields no value for a function that must return a flow, so handleError
            // can never return normally here.
            handleError(e, errorClass)
        }
    }

    override suspend fun fetchFilters(): Flow<List<FollowedItemEntity>> {
        val errorClass = DataException::class
        try {
            val flow = this@ReviewRepository.cacheStore.getAllAnnotations()
            // A mapped list equal to the one emitted just before it is dropped, so collectors see
            // only real changes.
            return flow
                .map { items -> items.map { it.toFollowedItemEntity() } }
                .distinctUntilChanged()
                .catch { e -> handleError(e, errorClass) }
        } catch (e: Exception) {
            handleError(e, errorClass)
        }
    }

    override fun observeDownloads(): Flow<List<String>> {
        return this.categoryFlowRef
    }

    override fun setSelection(modules: List<String>) {
        // StateFlow compares values by equality, so setting a list equal to the current one
        // notifies no collector.
        this.categoryFlowRef.value = modules
    }

    override suspend fun fetchDocumentTitle(documentId: Int): DocumentEx {
        val errorClass = DataException::class
        try {
            // The catch branch has no return, so a failed lookup always leaves through handleError
            // rather than yielding a document.
            return this.documentApi.getDocumentBlocking(documentId).toDocumentEntry()
        } catch (e: Exception) {
            handleError(e, errorClass)
        }
    }

    /**
     * Submits a [ReaderSetting.ReaderLineSpacing] value to the reader bridge.
     */
    override suspend fun submitSurvey(lineSpacing: ReaderSetting.ReaderLineSpacing) {
        val errorClass = DataException::class
        try {
            this.localSource.setLineSpacing(ReaderModelMapper.toReaderLineSpacing(lineSpacing))
        } catch (e: Exception) {
            handleError(e, errorClass)
        }
    }

    override suspend fun fetchTableOfContents(documentId: Int) {
        val errorClass = DataException::class
        try {
            // Deletes the document with this id from the document store.
            this.documentApi.deleteDocument(documentId)
        } catch (e: Exception) {
            handleError(e, errorClass)
        }
    }

    override fun getDownloadManager(): StatefulAnalytics? = this.fileCache

    override fun isDocumentCached(testName: String): Boolean {
        val errorClass = DataException::class
        try {
            // Answers with the experiment gateway's enabled state for testName.
            return this.abTestRepository.isEnabled(testName)
        } catch (e: Exception) {
            handleError(e, errorClass)
        }
    }

    override fun getSectionIds(documentId: Int): List<DocumentEx.Section>? {
        val errorClass = DataException::class
        try {
            // Null when no section list is stored for documentId.
            return this.cache[documentId]
        } catch (e: Exception) {
            handleError(e, errorClass)
        }
    }

    /**
     * Gets the [Flow] of the event flag, loading it from preferences on first use.
     */
    override suspend fun fetchCatalog(): Flow<Boolean?> {
        // Null marks the flag as not yet read from preferences. Once set, later calls reuse it
        // without reading again.
        if (this.eventFlow.value == null) {
            this.eventFlow.value = this.preferenceStore.hasEventFlag()
        }
        // Read-only view, so callers cannot overwrite the cached flag.
        return this.eventFlow.asStateFlow()
    }

    override fun getUploadState(): UploadState? = this.config

    companion object
}
