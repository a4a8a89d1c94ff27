package app.viewer.events

import app.base.Launcher

/**
 * Contract for navigating to the playback speed menu.
 */
interface ShareEvents : Launcher<Unit, ShareEvents.Result> {
    sealed class Result {
        data object Success : Result()
        data object Failure : Result()
    }
}
