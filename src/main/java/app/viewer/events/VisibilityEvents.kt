package app.viewer.events

import app.base.Launcher

/**
 * Contract for showing or hiding the audio mini player.
 */
interface VisibilityEvents : Launcher<VisibilityEvents.Visibility, VisibilityEvents.Result> {
    sealed class Visibility {
        data object Show : Visibility()
        data object Hide : Visibility()
    }

    sealed class Result {
        data object Success : Result()
        data object Error : Result()
    }
}
