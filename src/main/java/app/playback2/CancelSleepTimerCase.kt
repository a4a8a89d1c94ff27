/*
 * Turns off the sleep timer as a one-shot use case. It first records an analytics event for the
 * current playback, then logs the OFF option through the repository and reads the first position
 * value. It resets the audio controller only when that value is non-zero. Failures other than
 * coroutine cancellation are logged and mapped to the failure status.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.AppRepository
import app.logging.Logger2
import app.model.SleepTimerLabel
import app.model.SleepTimerOption
import app.viewer.events.SleepTimerStatusContract
import kotlinx.coroutines.flow.first
import kotlin.coroutines.cancellation.CancellationException

class CancelSleepTimerCase(
    private val gateway: AppRepository,
    private val audioController: ApiService,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<Unit, SleepTimerStatusContract.SleepTimerStatus>(logger),
    SleepTimerStatusContract {

    override val name = "CaseToCancelSleepTimer"
    override val fallback = SleepTimerStatusContract.SleepTimerStatus.SleepTimerFailure

    override suspend fun execute(input: Unit): SleepTimerStatusContract.SleepTimerStatus {
        return try {
            // Runs before the position check, so the analytics event is recorded even when the
            // result turns out to be NoActiveSleepTimer.
            cancelTimer()
            try {
                gateway.sendLog(SleepTimerOption.OFF)
                val timeLeft = audioController.getPosition().first()

                // Null and 0 both count as no active timer; for example, a first value of 0L
                // returns NoActiveSleepTimer without calling reset().
                if (timeLeft == null || timeLeft == 0L) {
                    return SleepTimerStatusContract.SleepTimerStatus.NoActiveSleepTimer
                }
                audioController.reset()
                SleepTimerStatusContract.SleepTimerStatus.SleepTimerSuccess
            } catch (e: Exception) {
                // Cancellation is rethrown so the calling coroutine still stops instead of
                // receiving the fallback status.
                if (e is CancellationException) throw e
                logger.error(name, "Failed to cancel sleep timer", e)
                fallback
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            logger.error(name, "Failed to cancel sleep timer", e)
            fallback
        }
    }

    private suspend fun cancelTimer() {
        // Only the first emitted subscription value is read; when it is null, no event is logged
        // and the method returns normally.
        audioController.fetchSubscription().first()?.let { playback ->
            analytics.logEvent(
                "SLEEP_TIMER_CHANGE",
                mapOf(
                    "doc_id" to playback.docId,
                    "page" to "audio_player",
                    "destination_value" to SleepTimerLabel.OFF.value,
                    "doc_session" to playback.audioSession.uuid,
                    "reader_version" to audioController.getTitle(),
                    "is_custom" to false
                )
            )
        }
    }
}
