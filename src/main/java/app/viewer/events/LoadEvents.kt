package app.viewer.events

import app.base.Launcher

/**
 * Contract for navigating to the skip interval menu.
 */
interface LoadEvents : Launcher<Unit, LoadEvents.Result> {
    sealed class Result {
        data object Success : Result()
        data object Failure : Result()
    }
}
