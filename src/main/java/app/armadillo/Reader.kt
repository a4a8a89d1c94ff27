/*
 * For each download request, the headers stored for its URI are looked up, and a data source that
 * adds them to every request it opens is built. The engine's default downloader is then created
 * over the cache-backed factory that cacheManager builds from that source.
 */
package app.armadillo

import android.content.Context
import app.media2.MediaBrowserProvider
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.Downloader
import com.google.android.exoplayer2.offline.DownloaderFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.ResolvingDataSource

/**
 * The download engine's downloaders: each request is fetched with the headers stored for its URL
 * and written into the download cache.
 */
class Reader(
    private val context: Context,
    private val headersStore: MediaBrowserProvider,
    private val cacheManager: DownloadManagerSource,
    private val httpDataSourceFactory: DefaultHttpDataSource.Factory,
) : DownloaderFactory {

    override fun createDownloader(request: DownloadRequest): Downloader {
        // A URI with no stored key, or a key with no headers, gives an empty map, so the download
        // goes out without extra headers.
        val headers = headersStore.keyFor(request.uri.toString())?.let { headersStore.headersFor(it) }.orEmpty()
        // Every DataSpec this source opens gets the headers, so segments fetched after the first
        // request carry them too.
        val upstream = ResolvingDataSource.Factory(DefaultDataSource.Factory(context, httpDataSourceFactory)) { it.withAdditionalHeaders(headers) }
        // Runnable::run as executor makes the downloader run its work on the calling thread.
        return DefaultDownloaderFactory(cacheManager.createTask(context, upstream), Runnable::run).createDownloader(request)
    }
}
