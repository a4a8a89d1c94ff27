/*
 * Builds the list of sleep-timer choices for the viewer, together with the index of the saved
 * choice. execute reads the stored option and maps it to a list position. Only for CUSTOM does it
 * also read the saved hours and minutes to size the custom entry. Any failure other than
 * cancellation yields an empty list with index -1.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.model.SleepTimer
import app.model.SleepTimerOption
import app.viewer.events.SleepTimerContract
import app.viewer.events.SleepTimerContract.SleepTimerOutput
import kotlinx.coroutines.flow.first
import kotlin.coroutines.cancellation.CancellationException

class SleepTimerViewCase(
    private val dataGateway: AppRepository,
    logger: Logger2,
) : BaseUseCase<Unit, SleepTimerContract.SleepTimerOutput>(logger), SleepTimerContract {
    override val name = "IxveTraSleepTimersImpl"
    private val defaultState = SleepTimerOutput(emptyList(), -1)
    /**
     * 28,800,000 ms is eight hours, which is passed as the custom entry's maximum.
     */
    private val maxSleepDurationMs = 28800000L

    // Number of 10-minute steps up to the maximum duration
    private val timerStepCount = (maxSleepDurationMs / 600000L).toInt()
    /**
     * Each value is the position of that option's entry in the timers list built in execute; for
     * example, MINUTES_15 maps to 3, which matches PresetDuration(900000L).
     */
    private val timerOptions = mapOf(
        SleepTimerOption.OFF to 0,
        SleepTimerOption.END_OF_CHAPTER to 1,
        SleepTimerOption.MINUTES_5 to 2,
        SleepTimerOption.MINUTES_15 to 3,
        SleepTimerOption.MINUTES_30 to 4,
        SleepTimerOption.MINUTES_60 to 5,
        SleepTimerOption.CUSTOM to 6,
    )

    override suspend fun execute(input: Unit): SleepTimerContract.SleepTimerOutput {
        return try {
            val timerOption = dataGateway.fetchStatus()
            // One minute, used when CUSTOM has no saved value.
            var customDurationMs = 60000L
            // An option missing from the map selects index 0, the OFF entry.
            val selectedIndex = timerOptions[timerOption] ?: 0

            if (timerOption == SleepTimerOption.CUSTOM) {
                val savedCustomDuration = dataGateway.fetchWishlist().first()
                if (savedCustomDuration != null) {
                    // For example, 1 hour 30 minutes gives 3,600,000 + 1,800,000 = 5,400,000 ms.
                    customDurationMs = savedCustomDuration.hours * 3600000L + savedCustomDuration.minutes * 60000L
                }
            }
            val timers = listOf(
                SleepTimer.OffDuration.INSTANCE,
                SleepTimer.UntilEndDuration.INSTANCE,
                SleepTimer.PresetDuration(300000L),
                SleepTimer.PresetDuration(900000L),
                SleepTimer.PresetDuration(1800000L),
                SleepTimer.PresetDuration(3600000L),
                SleepTimer.CustomDuration(customDurationMs, maxSleepDurationMs, timerStepCount)
            )

            SleepTimerContract.SleepTimerOutput(timers, selectedIndex)
        } catch (e: Exception) {
            // Rethrown so that coroutine cancellation still propagates instead of turning into the
            // fallback.
            if (e is CancellationException) throw e
            logger.error(name, "Error fetching sleep timers", e)
            fallback
        }
    }

    /**
     * Every read returns the same shared defaultState instance.
     */
    override val fallback: SleepTimerContract.SleepTimerOutput
        get() {
        return defaultState
    }
}
