package app.viewer.events

import app.base.Launcher

/**
 * Contract for navigating to the sleep timer menu.
 */
interface RetryEvents : Launcher<Unit, RetryEvents.Result> {
    sealed class Result {
        data object Success : Result()
        data object Failure : Result()
    }
}
