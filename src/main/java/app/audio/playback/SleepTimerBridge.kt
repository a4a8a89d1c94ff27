/*
 * Translates sleep-timer choices, given as an index into SleepTimerDuration plus hours and
 * minutes, into states on SleepTimerController2, and shows a confirmation toast for most of them.
 * setSleepTimer picks the enum entry by position, and getDefaultSleepMode returns a position in
 * that same ordering. Both methods therefore depend on SleepTimerDuration's declaration order.
 */
package app.audio.playback

import android.text.format.DateUtils
import app.audioplayer2.SleepTimerDuration
import app.resources.AppResourceIds
import app.audio.controls.AnalyticsTrackerD
import com.solvirel.app.audiobooks.armadillo.SleepTimerController2
import com.solvirel.app.audiobooks.armadillo.SleepTimerController2.TimerState
import com.solvirel.app.ui.Toaster

class SleepTimerBridge(private val sleepTimer: SleepTimerController2) :
    AnalyticsTrackerD {

    override fun setSleepTimer(state: Int, hours: Int, mins: Int) {
        // Int times Long widens to Long, so 2 hours gives 7,200,000 ms with no Int overflow.
        val timerModeHr = hours * DateUtils.HOUR_IN_MILLIS.toLong()
        val timerModeMins = mins * DateUtils.MINUTE_IN_MILLIS.toLong()
        // An index outside values() throws before any timer state is changed.
        when (val newState = SleepTimerDuration.values()[state]) {
            SleepTimerDuration.CUSTOM -> {
                val customDuration = timerModeHr + timerModeMins
                sleepTimer.setState(
                    TimerState.CustomTimerState(customDuration, customDuration),
                )
                // A zero-length custom timer still replaces the state but shows no toast.
                if (timerModeHr != 0L || timerModeMins != 0L) {
                    Toaster.toastResource(AppResourceIds.sleep_timer_set, 0)
                }
            }
            SleepTimerDuration.OFF -> sleepTimer.reset()
            SleepTimerDuration.END_OF_CHAPTER -> {
                sleepTimer.setState(TimerState.TimerStateOff)
                Toaster.toastResource(AppResourceIds.sleep_timer_set, 0)
            }
            SleepTimerDuration.END_OF_EPISODE -> {
                sleepTimer.setState(TimerState.TimerStatePaused)
                Toaster.toastResource(AppResourceIds.sleep_timer_set, 0)
            }
            else -> {
                // Preset durations start a running timer with the entry's durationMillis as both
                // values.
                sleepTimer.setState(
                    TimerState.RunningTimerState(
                        newState.durationMillis,
                        newState.durationMillis
                    )
                )
                Toaster.toastResource(AppResourceIds.sleep_timer_set, 0)
            }
        }
    }

    override fun getDefaultSleepMode() = SleepTimerDuration.CUSTOM.ordinal
}
