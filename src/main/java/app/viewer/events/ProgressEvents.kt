package app.viewer.events

import app.base.Launcher
import app.model.PlayerSurface

/**
 * Contract for seeking to the position of a scrubber preview.
 */
interface ProgressEvents : Launcher<ProgressEvents.ProgressInput, ProgressEvents.Result> {
    /**
     * progressPercent is the scrubber position, 0 to 1.
     */
    data class ProgressInput(val progressPercent: Float, val pageSource: PlayerSurface)

    sealed class Result {
        data object Success : Result()
        data object Failure : Result()
    }
}
