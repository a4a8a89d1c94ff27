/*
 * A launcher takes one of three sleep-timer requests and answers whether the timer is then active
 * or idle.
 */
package app.viewer.events

import app.base.Launcher

/**
 * Contract for setting the sleep timer.
 */
interface ImageCache : Launcher<ImageCache.SetSleepTimerRequest, ImageCache.SetSleepTimerResult> {
    sealed class SetSleepTimerRequest {
        data object UntilEnd : SetSleepTimerRequest()
        data class ForMinutes(val minutes: Int) : SetSleepTimerRequest()
        /**
         * Hours and minutes arrive as two separate fields.
         */
        data class ForHoursMinutes(val hours: Int, val minutes: Int) : SetSleepTimerRequest()
    }

    sealed class SetSleepTimerResult {
        data object Active : SetSleepTimerResult()
        data object Idle : SetSleepTimerResult()
    }
}
