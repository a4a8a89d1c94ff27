/*
 * Plays a request as one progressive media file instead of DASH. Each createMediaSource call
 * builds a new HTTP factory with 8-second connect and read timeouts and cross-protocol redirects.
 * It wraps that factory in a DefaultDataSource and passes it through the download manager source.
 * Request headers are never applied, and a DRM configuration is only logged as unsupported while
 * the source is still returned without DRM.
 */
package app.media.source

import android.content.Context
import app.armadillo.DownloadManagerSource
import app.audio.download.getArmadilloUserAgent
import app.playback.Audiobook
import com.fullstory.instrumentation.InstrumentInjector
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

class ProgressiveMediaSourceProvider(
    private val cacheManager: DownloadManagerSource
) : MediaSourceProvider {

    /**
     * A new factory is built per call and nothing is kept between calls, which is why
     * updateHeaders has nothing to change.
     */
    private fun buildDataSourceFactory(context: Context): DataSource.Factory {
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(context.getArmadilloUserAgent())
            .setConnectTimeoutMs(8000)
            .setReadTimeoutMs(8000)
            .setAllowCrossProtocolRedirects(true)

        val httpMediaDataSourceFactory = DefaultDataSource.Factory(context, dataSourceFactory)
        return cacheManager.createBackgroundTask(context, httpMediaDataSourceFactory)
    }

    /**
     * Intentionally a no-op, since no factories are retained to update.
     */
    override fun updateHeaders(request: Audiobook.DownloadSource) = Unit

    override fun createMediaSource(
        mediaId: String,
        context: Context,
        request: Audiobook.DownloadSource
    ): MediaSource {
        val mediaSource = ProgressiveMediaSource.Factory(buildDataSourceFactory(context))
            .createMediaSource(MediaItem.fromUri(request.url))
        // Logged after the source is built, so the returned source plays without any DRM setup.
        if (request.drmConfig != null) {
            InstrumentInjector.log_e(TAG, "Progressive media does not currently support DRM")
        }
        return mediaSource
    }

    companion object {
        private const val TAG = "MediaSourceGenerator"
    }
}
