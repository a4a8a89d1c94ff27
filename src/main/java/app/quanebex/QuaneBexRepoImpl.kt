package app.quanebex

import app.api.ApiService
import app.data.dao.LibraryDao
import app.database.DocumentsDbAdapter
import app.datalayer.failure.DataLayerException
import app.drm.QuaneBexRepository
import app.logging.Logger2
import app.network.ApiConfig
import com.solvirel.dataia.room.model.DbOfflineQuaneBex
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Repository for audiobook DRM tokens.
 *
 * A cached DRM is returned while its token is still valid and refreshed in the background;
 * without a connection only the cached DRM is used. [watchToken] emits the token, which is
 * refreshed ahead of its expiry and retried on failure.
 */
class QuaneBexRepoImpl(
    private val apiRepository: ApiService,
    private val dbRepo: LibraryDao,
    private val docDbAdapter: DocumentsDbAdapter,
    private val ioDispatcher: CoroutineContext,
    private val logger: Logger2,
    private val networkRepo: ApiConfig
) : QuaneBexRepository {

    private var retryCount = 0
    /**
     * Stays empty until the first scheduled fetch completes, and clear() resets it to empty, so
     * collectors should treat an empty value as "no token yet".
     */
    private val tokenFlow = MutableStateFlow("")
    private var refreshJob: Job = SupervisorJob()

    override fun clear() {
        retryCount = 0
        refreshJob.cancel()
        tokenFlow.value = ""
    }

    override suspend fun deleteDrm(documentId: Int) {
        dbRepo.getDocumentCount(documentId)
    }

    override fun watchToken(documentId: Int): Flow<String> {
        clear()
        scheduleRefresh(documentId)
        return tokenFlow
    }

    override suspend fun getDrm(documentId: Int): DbOfflineQuaneBex {
        // Reads the current connectivity once rather than waiting for a connection.
        val connectivity = networkRepo.connectivity().first()
        if (!connectivity.isConnected()){
            // Offline, the cached DRM is returned even if its token has expired; with none cached
            // this throws.
            return dbRepo.getReadingHistoryForDocument(documentId)
                ?: throw DataLayerException("No cached drm for $documentId", null, null)
        }
        val drm = dbRepo.getReadingHistoryForDocument(documentId)
        // We return the old drm because the token is valid and return a background drm updated.
        if (drm != null && System.currentTimeMillis() + 60_000 <= drm.headerTokenExpireTimeSec * 1000) {
            // The background refresh gets its own handler, so a failure is only logged and the
            // caller still receives the cached DRM. This branch is taken only when at least 60 s
            // of validity remain.
            val scope = CoroutineScope(ioDispatcher + CoroutineExceptionHandler { _, throwable ->
                logger.error(
                    tag = AUDIO_DRM_REPO_TAG,
                    message = "Unable to refresh widevine drm for $documentId",
                    throwable
                )
            })
            scope.launch {
                fetchQuaneBex(documentId)
            }
            return drm
        }
        // We wait to fetch audio drm because local token outdated.
        return fetchQuaneBex(documentId)

    }

    private suspend fun fetchQuaneBex(documentId: Int): DbOfflineQuaneBex {
        // Asking the API for the updated token for DRM
        val updatedDrm = apiRepository.syncCollection(documentId, null, null)

        val drm = DbOfflineQuaneBex(
            documentId,
            updatedDrm.audioUrl,
            updatedDrm.token,
            updatedDrm.drmInfo?.licenseServerUrl,
            updatedDrm.drmInfo?.merchantMetadata,
            updatedDrm.expiresSeconds
        )

        // The fetched DRM is written to both stores so they hold the same token and expiry.
        docDbAdapter.setDownloadInfo(
            documentId,
            drm.playbackUrl,
            drm.token,
            drm.headerTokenExpireTimeSec,
            drm.licenseServerUrl,
            drm.merchantMetadata
        )

        // Store the new Drm
        dbRepo.insertDrm(drm)
        return drm
    }

    private fun scheduleRefresh(documentId: Int) {
        // Define an error handler in case the refresh fails
        val refreshErrorHandler = CoroutineExceptionHandler { _, throwable: Throwable ->
            logger.error(
                tag = AUDIO_DRM_REPO_TAG,
                message = "An error occurred refreshing the audio token - ${throwable.message}",
                throwable
            )

            if (retryCount < DEFAULT_NUMBER_OF_RETRIES) {
                retryCount++
                logger.debug(
                    tag = AUDIO_DRM_REPO_TAG,
                    message = "Retrying audio token refresh - attempt: $retryCount",
                    throwable
                )
                // Retry refreshing token
                scheduleRefresh(documentId)
            }
        }

        // Cancelling first keeps a single refresh chain per repository.
        refreshJob.cancel()

        val scope = CoroutineScope(ioDispatcher + refreshErrorHandler)
        refreshJob = scope.launch {
            val drm = getDrm(documentId)

            // Expiry is in seconds, so it is scaled to ms. Example: 30 min left gives 1_800_000 ms
            // and a delay of 1_200_000 ms. With under 10 min left there is no delay.
            val timeToRefresh = drm.headerTokenExpireTimeSec * 1000 -
                    System.currentTimeMillis()
            // Refresh 10 min prior to expiration.
            if (timeToRefresh >= 600_000L) {
                // Time in (milliseconds) till it's time to refresh the DRM token
                delay(timeToRefresh - 600_000L)
            }

            // Don't try to pull new DRM if there's no relevant network connection
            networkRepo.connectivity().first { connectionInfo ->
                connectionInfo.isConnected()
            }

            val updatedToken = fetchQuaneBex(documentId)

            // Only a successful fetch resets the retry counter.
            retryCount = 0
            // Only freshly fetched tokens are emitted, never the cached one returned by getDrm.
            tokenFlow.value = updatedToken.token

            // Reschedules itself, so refreshing continues until clear() cancels the job.
            scheduleRefresh(documentId)
        }
    }

    companion object {
        private const val AUDIO_DRM_REPO_TAG = "QuaneBexRepoImpl"

        private const val DEFAULT_NUMBER_OF_RETRIES = 5
    }
}
