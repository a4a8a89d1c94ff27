package app.data.review

import account.AccountRepository
import app.api.ApiCredentials
import app.api.ApiService
import cloud.CloudReviewRepository
import cloud.EntitlementsStore
import app.library.sync.DocumentStore
import datasource.RemoteStringSource
import documents.SearchModuleSource
import domain.ReviewDataSource
import downloadstate.OfflineManager
import app.reader.errors.DataException
import errors.ReaderException
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import logging.Logger
import app.model.DictionaryInfo
import model.DownloadProgress
import app.model.DownloadState
import model.ModuleEntity
import app.model.NoteEditorParameters
import app.model.SearchModuleList
import network.NetworkConfigRepository
import app.data.dao.PreferenceStore
import app.data.dao.LibraryDao
import app.reader2.ReaderBridge
import app.settings.SharedPrefsRepository
import store.contracts.ItemListStore
import sync.SyncManager
import util.AnalyticsManager
import app.text.format.StringFormatter

class ReviewRepository @Inject constructor(
    private val dataSource: RemoteStringSource,
    private val downloadFileHandler: SearchModuleSource,
    private val recentsFactory: DocumentStore,
    private val preferencesProvider: ItemListStore,
    private val validator: CloudReviewRepository,
    private val dispatcher: CoroutineContext,
    private val appContext: PreferenceStore,
    private val networkRepository: ReaderBridge,
    private val downloadAppRepository: OfflineManager,
    private val readerAppFactory: SharedPrefsRepository,
    private val downloadListWithStatus: LibraryDao,
    private val preferencesErrorHandler: StringFormatter,
    private val apiClient: AccountRepository,
    private val loginRepository: EntitlementsStore,
    private val downloaderUseCaseFactory: ApiCredentials,
    private val statusWithEditionUseCase: AnalyticsManager,
    private val savedDownloadsUseCase: ApiService,
    private val verifyUrlUseCase: NetworkConfigRepository,
    private val changedListDownloadsUseCase: SyncManager,
    private val logger: Logger,
) : ReviewDataSource {

    companion object

    private var cachedDocument: DictionaryInfo? = null

    private var cachedDetails: NoteEditorParameters? = null

    private var currentLocator: String? = null

    private var exhausted =false

    private var cachedResults: List<ModuleEntity>? = null

    override fun isNetworkMetered(): Boolean = exhausted

    override suspend fun fetchDownloadList(): SearchModuleList {
        try {
            // Once results are cached, getItems is never called again. The second field is always
            // null and the third always carries currentLocator.
            cachedResults?.let {
                return SearchModuleList(
                    it,
                    null,
                    currentLocator
                )
            }
            // Null items give an empty list, not an error.
            val response = preferencesProvider.getItems() ?: return SearchModuleList(
                emptyList(),
                null,
                currentLocator
            )
            return SearchModuleList(
                response.map { buildModuleItems(it) },
                null,
                currentLocator
            )
        } catch (exception: Exception) {
            // handleError must end by throwing (type Nothing), because nothing follows the catch
            // to return a value.
            handleError(exception, DataException::class)
        }
    }

    override suspend fun fetchPublication(id: Int) {
        try {
            downloadFileHandler.getDocumentBlocking(id)
        } catch (exception: Exception) {
            handleError(exception, ReaderException::class)
        }
    }

    override suspend fun fetchPushTokens(): Flow<DownloadProgress> {
        try {
            // Only the first emission is read to choose a branch. If it is not NONE, a fresh flow
            // from a second fetchNotificationCount call is returned.
            val response = fetchNotificationCount().first()
            if(response.temporaryCacheStage!= DownloadState.NONE){
                return fetchNotificationCount()
            }

            // When enabled, a single finished status is reported with id -1, both states COMPLETED
            // and both values at 100f.
            if(networkRepository.isEnabled()) {
                return flowOf(
                    DownloadProgress(
                        -1,
                        DownloadState.COMPLETED,
                        DownloadState.COMPLETED,
                        100f,
                        100f
                    )
                )
            }

            // Past this check cachedDocument is non-null, since it was either already set or
            // assigned, and the null case has returned, so the !! below holds.
            if (cachedDocument == null)
                // A null from loadSettings returns a NONE progress of 0f and leaves cachedDocument
                // null, so the next call tries loading again. Once loaded, the value is reused for
                // the life of this repository.
                cachedDocument = loadSettings() ?: let {
                    return flowOf(
                        DownloadProgress(
                            -1,
                            DownloadState.NONE,
                            DownloadState.NONE,
                            0f,
                            0f
                        )
                    )
                }

            // Progress of the dictionary download, converted to the download status model.
            return downloadAppRepository.downloadItem(OfflineManager.DictionaryFile.dictionary, cachedDocument!!.url)
                .map { state -> state.toDownloadProgress() }
        } catch (exception: Exception) {
            handleError(exception, DataException::class)
        }
    }

}
