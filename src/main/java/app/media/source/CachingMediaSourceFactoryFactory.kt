/*
 * Builds cached data source factories for media requests and keeps each URL's HTTP factory so its
 * headers can be changed later. createDataSourceFactory creates an HTTP factory with 8-second
 * connect and read timeouts and cross-protocol redirects. It records that factory by URL, applies
 * the request's headers, and passes it, wrapped in a DefaultDataSource, to the download manager
 * source. updateHeaders acts only for URLs already recorded this way. Both paths also save the
 * headers in the headers store when it returns a key for the URL.
 */
package app.media.source

import android.content.Context
import app.armadillo.DownloadManagerSource
import app.media2.MediaBrowserProvider as HeadersStore
import app.audio.download.getArmadilloUserAgent
import app.playback.Audiobook
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

class CachingMediaSourceFactoryFactory(
    private val cacheManager: DownloadManagerSource,
    private val headersStore: HeadersStore
) : MediaSourceFactoryFactory {

    /**
     * Keyed by request URL: a second request for the same URL replaces the earlier factory, and
     * entries are never removed here.
     */
    private val dataSourceFactories = LinkedHashMap<String, DefaultHttpDataSource.Factory>()

    override fun updateHeaders(request: Audiobook.DownloadSource) {
        val dataSourceFactory = dataSourceFactories[request.url]
        // Nothing happens for an unknown URL or an empty header map, so existing properties stay
        // as they were.
        if (dataSourceFactory != null && request.headers.isNotEmpty()) {
            headersStore.keyFor(request.url)?.let {
                headersStore.storeHeaders(it, request.headers)
            }

            // Headers with null values are dropped before being set as default request properties,
            // e.g. {A="1", B=null} becomes {A="1"}.
            dataSourceFactory.setDefaultRequestProperties(request.headers.mapNotNull { (name, value) -> value?.let { name to it } }.toMap())
        }
    }

    override fun createDataSourceFactory(context: Context, request: Audiobook.DownloadSource): DataSource.Factory {
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(context.getArmadilloUserAgent())
            .setConnectTimeoutMs(8000)
            .setReadTimeoutMs(8000)
            .setAllowCrossProtocolRedirects(true)

        dataSourceFactories[request.url] = dataSourceFactory

        // With no headers, the factory keeps only its default properties, and nothing is written
        // to the headers store.
        if (request.headers.isNotEmpty()) {
            headersStore.keyFor(request.url)?.let {
                headersStore.storeHeaders(it, request.headers)
            }

            dataSourceFactory.setDefaultRequestProperties(request.headers.mapNotNull { (name, value) -> value?.let { name to it } }.toMap())
        }

        val httpMediaDataSourceFactory = DefaultDataSource.Factory(context, dataSourceFactory)
        return cacheManager.createBackgroundTask(context, httpMediaDataSourceFactory)
    }
}
