/*
 * The flow first reads one value from fetchNotificationCount and may call fetchContinueReading. It
 * then calls fetchPushTokens and forwards each value from a fresh fetchNotificationCount flow as
 * DownloadProgress. A DataException thrown in any of these steps, including while forwarding, ends
 * the flow with one DownloadError after optional logging and navigation. The fallback exposes a
 * state flow held at DownloadError(false).
 */
package app.dictionary.download

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.model.DownloadState
import app.model.DownloadState2
import app.offline.download.DownloadStatus
import app.offline.download.DownloadStatus.DownloadStatusBase
import app.offline.download.DownloadStatus.DownloadStatusBase.DownloadProgress
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import logging.Logger2
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Starts the dictionary download and emits its progress. On failure it emits an error state and,
 * when local storage is unavailable, opens the out-of-storage page.
 */
class DownloadDictionaryUseCase
@AssistedInject
constructor(
    val dataGateway: AppRepository,
    val siteNavigator: NavigationController,
    @Assisted logger: Logger2
) : BaseUseCase<Unit, Flow<DownloadStatusBase>>(logger), DownloadStatus {

    private val stateFlow = MutableStateFlow<DownloadStatusBase>(DownloadStatusBase.DownloadError(false))

    override suspend fun execute(params: Unit) : Flow<DownloadStatusBase> = flow {
        try {
            // Takes only the first value, or null if the flow is empty. A null value skips
            // fetchContinueReading because the comparison below is then false.
            val downloadState = dataGateway.fetchNotificationCount().firstOrNull()

            if(downloadState?.permanentDownloadStage == DownloadState.COMPLETED) {
                dataGateway.fetchContinueReading()
            }

            dataGateway.fetchPushTokens()
            // Calls fetchNotificationCount again rather than reusing the first flow. Each state is
            // emitted in order as it arrives, and the flow ends when that upstream ends.
            emitAll(MappedDownloadFlow(dataGateway.fetchNotificationCount()))

        } catch (dataException: DataException) {
            val error = dataException.failureInformation

            // Logs when failure information is missing or the server was reachable. It stays
            // silent only when the server is confirmed unreachable.
            if (error?.unableToReachServer != true) {
                logger.error(name, "Failed to process data, cannot download dictionary.")
            }

            // Missing failure information counts as not out of storage, so the emitted error then
            // carries false.
            val outOfStorage = error?.isDiskFullError ?: false

            if (outOfStorage) {
                siteNavigator.navigateTo(NavigationDestinations.OutOfStoragePage(NavigationDestinations.OutOfStoragePage.Reason.DOWNLOAD_DICTIONARY, -1))
            }

            emit(DownloadStatusBase.DownloadError(outOfStorage))
        }
    }

    // Returns the same state flow on every read. Nothing in this class changes its value from
    // DownloadError(false).
    override val fallback: Flow<DownloadStatusBase> get() {
        return stateFlow
    }

    // Adapts each DownloadState2 one-to-one into DownloadProgress by copying stage and percent,
    // without buffering or reordering.
    private class MappedDownloadFlow(private val upstream: Flow<DownloadState2>) : Flow<DownloadProgress> {
        override suspend fun collect(collector: FlowCollector<DownloadProgress>) {
            val downstream = ProgressMappingCollector(collector)
            upstream.collect(downstream)
        }

        private class ProgressMappingCollector(private val downstream: FlowCollector<DownloadProgress>) : FlowCollector<DownloadState2> {
            override suspend fun emit(value: DownloadState2) {
                downstream.emit(DownloadProgress(
                        value.permanentDownloadStage,
                        value.downloadProgressPercent))
            }
        }
    }

    companion object {
        private const val logTag = "CaseToDownloadDictionary"
    }


    override val name: String get() = logTag
}
