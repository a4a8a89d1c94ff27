package app.viewer.events

import app.base.Launcher
import app.model.SleepTimerDuration

/**
 * Contract for saving a custom sleep timer duration.
 */
interface SaveEvents : Launcher<SleepTimerDuration, SaveEvents.Result> {
    sealed class Result {
        data object Success : Result()
        data object Failure : Result()
    }
}
