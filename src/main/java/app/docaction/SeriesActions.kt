/*
 * Maps a podcast series id, wrapped in In, to a SeriesOrigin: local or remote.
 */
package app.docaction

import app.base.Launcher

interface SeriesActions :
    Launcher<SeriesActions.In, SeriesActions.SeriesOrigin> {
    sealed class SeriesOrigin {
        object LocalOrigin : SeriesOrigin()

        object RemoteOrigin : SeriesOrigin()
    }

    data class In(val podcastSeriesId: Int)
}
