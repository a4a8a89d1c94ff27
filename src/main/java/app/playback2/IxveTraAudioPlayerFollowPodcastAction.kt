/*
 * Builds the follow-state stream for a podcast in the audio player. The container id comes from
 * the action or, for an empty action, from the current subscription. Its summary's position
 * selects the series item flow, and the repository receives a handler that logs sync failures. Any
 * DataException while preparing yields a flow holding false, logged only when the server was
 * reachable.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.ApiService
import app.data.AppRepository
import app.logging.Logger2
import app.reader.errors.DataException
import app.subscription.ExceptionHandlers
import app.viewer.events.AnalyticsTracker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class IxveTraAudioPlayerFollowPodcastAction(
    private val dataGateway: AppRepository,
    private val audioController: ApiService,
    logger: Logger2
) : BaseUseCase<AnalyticsTracker.Action, AnalyticsTracker.Result>(logger), AnalyticsTracker {
    private val result = AnalyticsTracker.Result(events = MutableStateFlow<Boolean>(false))
    override val name = "IxveTraAudioPlayerFollowPodcastAction"
    override val fallback: AnalyticsTracker.Result
        get() = result

    /**
     * Logs DataExceptions raised while syncing followed items, unless the server was unreachable.
     */
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandlers.loggingHandler { e: DataException ->
        if (e.failureInformation?.unableToReachServer == false) {
            logger.error(name, "Failed to sync followed items - ${e.message}", e)
        }
    }

    override suspend fun execute(params: AnalyticsTracker.Action): AnalyticsTracker.Result =
        try {
            val containerId =
                when (params) {
                    is AnalyticsTracker.Action.Podcast -> params.id
                    // Suspends until the subscription emits a non-null value and uses the docId of
                    // that first value.
                    AnalyticsTracker.Action.Empty ->
                        audioController.fetchSubscription().filterNotNull().first().docId
                }
            val summary = dataGateway.fetchSummary(containerId)
            dataGateway.runWithHandler(exceptionHandler)
            AnalyticsTracker.Result(
                events = dataGateway.fetchSeriesItem(summary.position).catch { e ->
                    logger.error(name, "Failed to view follow podcast action - ${e.message}", e)
                    // A collection error is logged and replaced by one false emission, which ends
                    // the flow.
                    emit(false)
                }
            )
        } catch (e: DataException) {
            // A null failureInformation also skips logging, since null == false is false.
            if (e.failureInformation?.unableToReachServer == false) {
                logger.error(name, "Failed to view follow podcast action - ${e.message}", e)
            }
            // Each failure gets a new flow rather than the shared fallback result.
            AnalyticsTracker.Result(events = MutableStateFlow(false))
        }
}
