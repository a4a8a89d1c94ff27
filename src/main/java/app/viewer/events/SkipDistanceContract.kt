package app.viewer.events

import app.base.Launcher
import pp.i_2

/**
 * Contract for getting skip distance state.
 */
interface SkipDistanceContract : Launcher<Unit, SkipDistanceContract.SkipDistanceResult> {
    sealed class SkipDistanceResult {
        data object SkipDistanceFailure : SkipDistanceResult()
        /**
         * The current distance comes wrapped in i_2, while the options and the default are plain
         * Ints.
         */
        data class SkipDistanceSuccess(
            val currentSkipDistanceSeconds: i_2<Int>,
            val skipDistanceOptionsSeconds: List<Int>,
            val defaultSkipDistanceSeconds: Int
        ) : SkipDistanceResult()
    }
}
