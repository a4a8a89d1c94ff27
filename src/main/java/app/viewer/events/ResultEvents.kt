package app.viewer.events

import app.base.Launcher

/**
 * Contract for navigating to the audio options menu.
 */
interface ResultEvents : Launcher<Unit, ResultEvents.Result> {
    sealed class Result {
        data object Success : Result()
        data object Failure : Result()
    }
}
