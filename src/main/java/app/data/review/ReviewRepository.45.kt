package app.data.review

import app.api.ApiService
import app.api.ApiCredentials
import app.data.AppRepository
import app.data.dao.LibraryDao
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.mapping.DocumentMapper2
import app.mapping.UpdateStatusMapper
import app.model.AudioPlayerVersion
import app.model.DefaultModuleList
import app.model.NoteEditorParameters
import app.model.PromptDisplayState
import app.reader.errors.DataException
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.remote.RemoteApi
import app.settings.SharedPrefsRepository
import app.text.format.StringFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch

/**
 * Implements AppRepository by passing each call to one collaborator and sending any exception it
 * raises to handleError with DataException.
 */
class ReviewRepository(
    remoteSource: ReaderRepository,
    localSource: ReaderBridge,
    userRepository: StringFormatter,
    preferenceStore: SharedPrefsRepository,
    documentApi: DocumentStore,
    cacheStore: LibraryDao,
    analytics3: DocumentSyncRepository,
    abTestTransformer: DocumentMapper2,
    activityTracker: ApiConfig,
    analytics4: SyncManager,
    localStore: CloudReviewRepository,
    sessionStore: EntitlementsStore,
    clock: ApiCredentials,
    mapper2: UpdateStatusMapper,
    dataStore: ApiService,
    accountApi: ThirdPartyAuthRepository,
    assignmentApi: RemoteApi,
    dispatcher2: ScreenState
) : AppRepository {
    private val remoteSource: ReaderRepository = remoteSource
    private val localSource: ReaderBridge = localSource
    private val userRepository: StringFormatter = userRepository
    private val preferenceStore: SharedPrefsRepository = preferenceStore
    private val documentApi: DocumentStore = documentApi
    private val cacheStore: LibraryDao = cacheStore
    private val analytics3: DocumentSyncRepository = analytics3
    private val abTestTransformer: DocumentMapper2 = abTestTransformer
    private val activityTracker: ApiConfig = activityTracker
    private val analytics4: SyncManager = analytics4
    private val localStore: CloudReviewRepository = localStore
    private val sessionStore: EntitlementsStore = sessionStore
    private val clock: ApiCredentials = clock
    private val mapper2: UpdateStatusMapper = mapper2
    private val dataStore: ApiService = dataStore
    private val accountApi: ThirdPartyAuthRepository = accountApi
    private val assignmentApi: RemoteApi = assignmentApi
    private val dispatcher2: ScreenState = dispatcher2

    private var cachedDetails: NoteEditorParameters? = null
    /**
     * Starts at 0 and keeps its value between calls, so a later stored -1 leaves the last good
     * value in place.
     */
    private val countFlow = MutableStateFlow<Int>(0)

    override fun setAuthState(parameters: NoteEditorParameters) {
        cachedDetails = parameters
    }

    override fun getString(
        key: String,
        vararg format: Any?
    ): String {
        return try {
            userRepository.format(key, *format)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchLastRead(): Flow<Int> = try {
        // -1 means no stored value; the flow then keeps its current value
        preferenceStore.getLastRead().takeIf { it != -1 }
            ?.apply { countFlow.value = this }

        // Returns a read-only view of the same state flow on every call, so existing collectors
        // see later updates.
        countFlow.asStateFlow()
    } catch (e: Exception) {
        handleError(e, DataException::class)
    }

    override fun setOfflineMode(value: PromptDisplayState) {
        try {
            // The name string is what gets saved, so any code reading it back must match that same
            // string.
            preferenceStore.saveOfflineState(value.name)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchDeepLinks() {
        try {
            accountApi.getSession()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchStartupData(): Flow<Long> {
        return try {
            // Two layers are needed: catch only sees errors raised while the flow is collected;
            // the outer try covers errors thrown by getAllDocuments itself.
            documentApi.getAllDocuments().catch { e ->
                handleError(e, DataException::class)
            }
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchTranslation(id: Int): DefaultModuleList {
        return try {
            // An exception from the fetch or from loadCompilation goes to the same handler.
            val compilation = dataStore.fetchArticle(id)
            loadCompilation(compilation)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun isAnnotationSaved(gate: AudioPlayerVersion): Boolean = try {
        assignmentApi.isValid(gate.identifier)
    } catch (e: Exception) {
        handleError(e, DataException::class)
    }

    companion object
}
