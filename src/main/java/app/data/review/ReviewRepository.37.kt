package app.data.review

import app.api.ApiCredentials
import app.api.ApiService
import app.data.AppRepository
import app.data.dao.LibraryDao
import app.data.dao.PreferenceStore
import app.data.provider.DataSourceProvider
import app.features.DevSettingsRepository
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.mapping.ReaderModelMapper
import app.mapping.SubscriptionPlan
import app.mapping.UpdateStatusMapper
import app.mapping.toReaderBrightness
import app.model.DownloadState
import app.model.DownloadState2
import app.model.NoteEditorParameters
import app.model.PendingUpload
import app.model.PromptDisplayState
import app.model.ReaderSetting
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.settings.SharedPrefsRepository
import app.text.format.StringFormatter
import datasource.RemoteStringSource
import downloadstate.DownloadStore
import downloadstate.OfflineManager
import reactive.Flow
import reactive.first
import reactive.flowOf

class ReviewRepository(
    private val remoteSource: ReaderRepository,
    private val localSource: ReaderBridge,
    private val androidSystemRepository: DataSourceProvider,
    private val preferenceStore: SharedPrefsRepository,
    private val documentApi: DocumentStore,
    private val config2: DownloadStore,
    private val analytics3: DocumentSyncRepository,
    private val readerModelMapper: ReaderModelMapper,
    private val authRepository: SubscriptionPlan,
    private val analytics: DevSettingsRepository,
    private val cacheDao: PreferenceStore,
    private val cacheStore: LibraryDao,
    private val dataStore: ApiService,
    private val mapper2: UpdateStatusMapper,
    private val clock: ApiCredentials,
    private val userRepository: StringFormatter,
    private val remoteStringSource: RemoteStringSource,
    private val sessionStore: EntitlementsStore,
    private val downloadManager: OfflineManager,
    private val networkState: downloadstate.NetworkState,
    private val packageManagerRepository: datasource.PackageManagerDataSource,
    private val lazyDependency: Lazy<*>
) : AppRepository {

    private var cachedDetails: NoteEditorParameters? = null

    override fun getPendingUploads(): List<PendingUpload> {
        try {
            // One PendingUpload per stored id, in stored order; no stored ids gives an empty list.
            return preferenceStore.getPendingUploadIds().map { PendingUpload(it) }
        } catch (e: Exception) {
            // handleError must never return normally: this method has no return after the catch,
            // so it compiles only if handleError ends in Nothing. The same holds for every catch
            // below.
            handleError(this, e, ReviewerRepository::class)
        }
    }

    override suspend fun submitAnswer(brightness: ReaderSetting.BrightnessSetting) {
        try {
            remoteSource.applyPreset(brightness.toReaderBrightness())
        } catch (e: Exception) {
            handleError(this, e, ReviewerRepository::class)
        }
    }

    /**
     * Unlike its neighbours, this has no try/catch, so a failure from the preference store reaches
     * the caller.
     */
    override fun setLastOpenedTime(time: Long) {
        preferenceStore.setLastOpenedTime(time)
    }

    override fun setOfflineState(value: PromptDisplayState) {
        try {
            // The enum constant's name is what gets stored, so renaming a PromptDisplayState
            // constant leaves already saved values unmatched.
            preferenceStore.setOfflineState(value.name)
        } catch (e: Exception) {
            handleError(this, e, ReviewerRepository::class)
        }
    }

    override suspend fun fetchGroup(id: Int): Boolean {
        try {
            return analytics3.resumeSync(id)
        } catch (e: Exception) {
            handleError(this, e, ReviewerRepository::class)
        }
    }

    override fun isWifiConnected(): Boolean {
        try {
            return packageManagerRepository.isWifiConnected()
        } catch (e: Exception) {
            handleError(this, e, ReviewerRepository::class)
        }
    }

    /**
     * Offline, the stream is returned as is without waiting on a first value, so a NONE stage
     * reaches callers unchanged.
     */
    override suspend fun fetchNotificationCount(): Flow<DownloadState2> {
        try {
            val dictionaryPaths = OfflineManager.DictionaryFile.dictionary
            val flow = downloadManager.loadItems(dictionaryPaths)
            val statusFlow = TaskStatusFlow(flow)

            if (!networkState.isEnabled()) {
                return statusFlow
            }

            // A download that never started is reported as fully completed.
            val status = statusFlow.first()
            // The replacement flow emits this one value and then ends, so callers get no later
            // updates from statusFlow.
            if (status.temporaryCacheStage == DownloadState.NONE) {
                return flowOf(
                    DownloadState2(
                        downloadedCount = -1,
                        temporaryCacheStage = DownloadState.COMPLETED,
                        documentStorageStage = DownloadState.COMPLETED,
                        temporarySpaceProgress = 100f,
                        storageCapacityProgress = 100f
                    )
                )
            }

            return statusFlow
        } catch (e: Exception) {
            handleError(this, e, ReviewerRepository::class)
        }
    }

    override fun getAuthState(): NoteEditorParameters? {
        return cachedDetails
    }

    override suspend fun observeItem(id: Int, flow: Flow<*>) {
        try {
            downloadManager.updateItem(id, ItemUpdateFlow(flow))
        } catch (e: Exception) {
            handleError(this, e, ReviewerRepository::class)
        }
    }
}
