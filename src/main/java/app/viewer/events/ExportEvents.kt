package app.viewer.events

import app.base.Launcher

/**
 * Contract for seeking back to the jump-back position.
 */
interface ExportEvents : Launcher<Unit, ExportEvents.Result> {
    sealed class Result {
        data object Success : Result()
        data object Failure : Result()
    }
}
