package app.media.source

import android.content.Context
import app.playback.Audiobook
import com.google.android.exoplayer2.upstream.DataSource

/** Builds the data source factory a request's media is read through, and takes its refreshed headers. */
interface MediaSourceFactoryFactory {
    fun updateHeaders(request: Audiobook.DownloadSource)

    fun createDataSourceFactory(context: Context, request: Audiobook.DownloadSource): DataSource.Factory
}
