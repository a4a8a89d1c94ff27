package app.viewer.events

import app.base.Launcher
import kotlinx.coroutines.flow.Flow

/**
 * Contract for getting skip distance state.
 */
interface SkipDistanceContract : Launcher<Unit, SkipDistanceContract.SkipDistanceResult> {
    sealed class SkipDistanceResult {
        data object SkipDistanceFailure : SkipDistanceResult()
        /**
         * The current distance comes wrapped in Flow, while the options and the default are plain
         * Ints.
         */
        data class SkipDistanceSuccess(
            val currentSkipDistanceSeconds: Flow<Int>,
            val skipDistanceOptionsSeconds: List<Int>,
            val defaultSkipDistanceSeconds: Int
        ) : SkipDistanceResult()
    }
}
