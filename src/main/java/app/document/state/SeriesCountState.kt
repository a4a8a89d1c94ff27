/*
 * Declares a Launcher over Int whose second type argument is a Deferred, so the series count
 * result is awaited rather than returned directly.
 */
package app.document.state

import app.base.Launcher

interface SeriesCountState : Launcher<Int, kotlinx.coroutines.Deferred<SeriesCountState.SeriesCountResult>> {
    sealed class SeriesCountResult {
        object SeriesCountIdle : SeriesCountResult()
        data class SeriesCountSuccess(val seriesCount: Int) : SeriesCountResult()
    }
}
