package app.viewer.events

import app.base.Launcher

/**
 * Contract for navigating to the autoplay settings.
 */
interface DownloadEvents : Launcher<Unit, DownloadEvents.Result> {
    sealed class Result {
        data object Success : Result()
        data object Failure : Result()
    }
}
