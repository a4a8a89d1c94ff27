/*
 * Starts a sleep timer from one of three request shapes and reports the outcome as a
 * SleepTimerResult. startSleepTimer first sends an analytics event through setSleepTimer. It then
 * records the chosen option and any custom duration through dataGateway and turns the request into
 * a millisecond duration. Finally it hands a SleepTimerSession to audioController.applyFilter. Any
 * failure other than cancellation is logged and answered with the Idle fallback.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.AppRepository
import app.logging.Logger2
import app.model.ContentType
import app.model.SleepTimerLabel
import app.model.SleepTimerOption
import app.model.SleepTimerDuration
import app.model.SleepTimerSession
import app.viewer.events.ImageCache as AudioTimerLauncher
import app.viewer.events.ImageCache.SetSleepTimerRequest as SleepTimerRequest
import app.viewer.events.ImageCache.SetSleepTimerResult as SleepTimerResult
import java.util.Calendar
import kotlinx.coroutines.flow.first
import kotlin.coroutines.cancellation.CancellationException

class SleepTimerUseCase(
    private val audioController: ApiService,
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<SleepTimerRequest, SleepTimerResult>(logger = logger,), AudioTimerLauncher {

    /**
     * Returned by startSleepTimer whenever a non-cancellation exception escapes any step.
     */
    override val fallback: SleepTimerResult = SleepTimerResult.Idle
    override val name: String = "CaseToSetSleepTimer"

    override suspend fun execute(value: SleepTimerRequest): SleepTimerResult {
        return startSleepTimer(value)
    }

    suspend fun startSleepTimer(option: SleepTimerRequest): SleepTimerResult {
        try {
            // Runs before any gateway or controller call, so the analytics event is already sent
            // even if a later step throws or the UntilEnd branch returns early.
            setSleepTimer(option)
            val duration = when (option) {
                is SleepTimerRequest.ForMinutes -> {
                    // Only these four exact values count as presets; for example, 20 minutes maps
                    // to CUSTOM.
                    val timerOption = when(option.minutes) {
                        5  -> SleepTimerOption.MINUTES_5
                        15 -> SleepTimerOption.MINUTES_15
                        30 -> SleepTimerOption.MINUTES_30
                        60 -> SleepTimerOption.MINUTES_60
                        else -> SleepTimerOption.CUSTOM
                    }
                    dataGateway.sendLog(timerOption)
                    // Preset durations need no stored custom preferences
                    if (timerOption == SleepTimerOption.CUSTOM) {
                        // For 20 minutes this stores SleepTimerDuration(0, 20), with hours always
                        // zero on this path.
                        dataGateway.applyPreferences(SleepTimerDuration(0, option.minutes))
                    }
                    // The Long literal keeps the product in Long arithmetic; 20 minutes gives
                    // 1,200,000 ms.
                    option.minutes * 60000L
                }
                is SleepTimerRequest.ForHoursMinutes -> {
                    dataGateway.sendLog(SleepTimerOption.CUSTOM)
                    dataGateway.applyPreferences(SleepTimerDuration(option.hours, option.minutes))
                    // Always treated as custom; 1 hour 30 minutes gives 3,600,000 + 1,800,000 =
                    // 5,400,000 ms.
                    option.hours * 3600000L + option.minutes * 60000L
                }
                is SleepTimerRequest.UntilEnd -> {
                    dataGateway.sendLog(SleepTimerOption.END_OF_CHAPTER)
                    // Reads only the first emission; a null item falls through to the else branch
                    // and yields -1.
                    val item = dataGateway.fetchStorage().first()
                    if (item?.contentType == ContentType.PODCAST_EPISODE) {
                        val isNext = dataGateway.fetchCatalog().first()
                        // A null or false value leaves applyFilter uncalled, yet Active is still
                        // returned.
                        if (isNext == true) {
                            -1L
                        } else {
                            return SleepTimerResult.Active
                        }
                    } else {
                        -1L
                    }
                }
            }
            logger.d(name,"Calculated time remaining: $duration")
            // The session is stamped with the current wall-clock time, and the duration goes into
            // timeRemaining.
            val request = SleepTimerSession(currentTime = Calendar.getInstance().timeInMillis, timeRemaining = duration,)

            audioController.applyFilter(request)
            logger.d(name,"Sleep session started successfully")
            return SleepTimerResult.Active

        } catch (e: Exception) {
            // Rethrowing cancellation lets coroutine cancellation propagate instead of being
            // turned into the Idle fallback.
            if (e is CancellationException) throw e
            logger.e(name,"Cannot set sleep timer - ${e.message}", error = e )
            return fallback
        }
    }

    /**
     * Logs the sleep timer change to analytics.
     * @param sleepOption, the selected preferences for the sleep timer.
     */
    private suspend fun setSleepTimer(sleepOption: SleepTimerRequest) {
        // Takes the first emitted subscription; if it is null, no analytics event is sent at all.
        val session = audioController.fetchSubscription().first()

        session
            ?.let { currentSession ->
                analytics.logEvent(
                    eventName = "SLEEP_TIMER_CHANGE",
                    params = mapOf(
                        "doc_id" to currentSession.docId,
                        "page" to "audio_player",
                        "destination_value" to formatDuration(sleepOption),
                        "doc_session" to currentSession.audioSession.uuid,
                        "reader_version" to audioController.getTitle(),
                        "is_custom" to (sleepOption is SleepTimerRequest.ForHoursMinutes)
                    )
                )
            }
    }

    /**
     * Formats the duration for the destination value analytics parameter.
     * @param sleepOption: The selected preferences.
     */
    private fun formatDuration(sleepOption: SleepTimerRequest) = when (sleepOption) {
        // Hours are folded into minutes for the label, so 1 hour 30 minutes formats with 90, the
        // same as ForMinutes(90), and is_custom separates the two.
        SleepTimerRequest.UntilEnd -> SleepTimerLabel.UNTIL_END.value
        is SleepTimerRequest.ForMinutes -> SleepTimerLabel.MINUTES.value.format(sleepOption.minutes)
        is SleepTimerRequest.ForHoursMinutes -> SleepTimerLabel.MINUTES.value.format(
            sleepOption.hours * 60 + sleepOption.minutes
        )
    }
}
