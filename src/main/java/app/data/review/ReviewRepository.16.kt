package app.data.review

import app.api.ApiService
import app.data.AppRepository
import app.data.sources.IndexedSource
import app.features.DevSettingsRepository
import app.features.toFeatureFlag
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.mapping.toReaderJustification
import app.mapping.toTrackedReadingProgress
import app.model.AudioPlayerVersion
import app.model.JalmeZa2
import app.model.ReaderSetting
import app.reader.errors.DataException
import app.reader2.ReaderRepository
import app.remote.RemoteApi
import app.session.SessionManager
import app.settings.SharedPrefsRepository
import com.solvirel.domain.entities.TrackedReadingProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Each member forwards to one collaborator and passes any Exception to handleError with
 * DataException, so callers see one error type.
 */
class ReviewRepository(
    private val readerRepository: ReaderRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val documentApi: DocumentStore,
    private val documentSyncRepository: DocumentSyncRepository,
    private val sessionManager: SessionManager,
    private val apiService: ApiService,
    private val devSettingsRepository: DevSettingsRepository,
    private val remoteSource: IndexedSource,
    private val remoteApi: RemoteApi,
) : AppRepository {

    private var settings: Set<*>? = null

    override fun setServerTimestamp(timestamp: Long?) {
        try {
            sharedPrefsRepository.setServerTimestamp(timestamp)
        } catch (ex: Exception) {
            handleError(ex, DataException::class)
        }
    }

    /**
     * In these suspend functions, catch (Exception) also catches CancellationException, so a
     * cancelled caller is also handed to handleError.
     */
    override suspend fun fetchComments(itemId: Int) {
        try {
            apiService.fetchFeed(itemId)
        } catch (ex: Exception) {
            handleError(ex, DataException::class)
        }
    }

    override suspend fun sendEvent(alignment: ReaderSetting.ReaderAlignment) {
        try {
            readerRepository.updateSelection(alignment.toReaderJustification())
        } catch (ex: Exception) {
            handleError(ex, DataException::class)
        }
    }

    override fun describeStatus(feature: JalmeZa2): String {
        return try {
            devSettingsRepository.getFlagValue(feature.toFeatureFlag())
        } catch (ex: Exception) {
            handleError(ex, DataException::class)
        }
    }

    override suspend fun fetchProfileImage(): List<Int> {
        return try {
            documentSyncRepository.flushPending()
        } catch (ex: Exception) {
            handleError(ex, DataException::class)
        }
    }

    override suspend fun postAnnotation(version: AudioPlayerVersion): Boolean {
        return try {
            // When version.player is null, a null flag is passed on rather than a default.
            remoteApi.fetchPage(version.identifier, version.player?.toFeatureFlag())
        } catch (ex: Exception) {
            handleError(ex, DataException::class)
        }
    }

    override suspend fun fetchSeries(seriesId: Int) {
        try {
            remoteSource.refreshPage(seriesId, true)
        } catch (ex: Exception) {
            handleError(ex, DataException::class)
        }
    }

    override fun getLastOpenedId(): Long? {
        return try {
            sharedPrefsRepository.lastOpenedId
        } catch (ex: Exception) {
            handleError(ex, DataException::class)
        }
    }

    override suspend fun fetchSubscriptionPlans(): Flow<TrackedReadingProgress?> {
        // The try covers only building the flow. Failures during collection go through the catch
        // operator below.
        return try {
            // Errors raised while the flow is collected are reported the same way as direct failures
            documentApi.getSyncState()
                .map { it?.toTrackedReadingProgress() }
                .catch { handleError(it, DataException::class) }
        } catch (ex: Exception) {
            handleError(ex, DataException::class)
        }
    }

    override suspend fun fetchReviews(page: Int) {
        // This is the only member with no try, so a failure writing the page reaches the caller
        // unwrapped.
        sharedPrefsRepository.currentPage = page
    }

    override suspend fun fetchReadingGoals(): Set<*>? {
        // This returns whatever set settings holds, with no fetch, and null until one is assigned.
        return settings
    }

    override suspend fun fetchStats(): String {
        return try {
            val account = sessionManager.account
            // The account and token are read at call time, so a session change between calls is
            // picked up on the next login.
            val token = sessionManager.accessToken
            apiService.login(account, token)
        } catch (ex: Exception) {
            handleError(ex, DataException::class)
        }
    }

    companion object
}
