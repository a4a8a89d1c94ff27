/*
 * Builds ExoPlayer cache data source factories with two caches in a chain: the download cache is
 * checked first, then the playback cache, then the given upstream. Reads from either cache go
 * through the mapper's mapResponse around a FileDataSource, and writes go through its mapRequest
 * sink.
 */
package app.armadillo

import android.content.Context
import app.prefs.di.RequestMapper
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

/**
 * Factory for creating a CacheDataSource.Factory for ExoPlayer. Used for caching both download and playback data.
 *
 * @property playbackCache The cache to use for playback.
 * @property downloadCache The cache to use for downloads.
 * @property exoplayerEncryption The encryption to use for the cache.
 */
internal class CacheDataSourceFactory(
    private val playbackCache: Cache,
    private val downloadCache: Cache,
    private val exoplayerEncryption: RequestMapper
) : DownloadManagerSource {

    /**
     * On a miss in the playback cache this reads from upstream and writes the data into the
     * playback cache through the mapped sink.
     */
    private fun createPlaybackFactory(upstream: DataSource.Factory): CacheDataSource.Factory =
        CacheDataSource.Factory()
            .setCache(playbackCache)
            .setUpstreamDataSourceFactory(upstream)
            .setCacheWriteDataSinkFactory(exoplayerEncryption.mapRequest(playbackCache))
            .setCacheReadDataSourceFactory(exoplayerEncryption.mapResponse(FileDataSource.Factory()))

    /**
     * A read is served from the download cache if present, else by the playback factory; data
     * fetched there is written to both caches.
     */
    override fun createTask(context: Context, upstream: DataSource.Factory): CacheDataSource.Factory =
        CacheDataSource.Factory()
            .setCache(downloadCache)
            .setUpstreamDataSourceFactory(createPlaybackFactory(upstream))
            .setCacheWriteDataSinkFactory(exoplayerEncryption.mapRequest(downloadCache))
            .setCacheReadDataSourceFactory(exoplayerEncryption.mapResponse(FileDataSource.Factory()))

    /**
     * A null write sink makes the download cache read-only here, but the inner playback factory
     * still writes misses into the playback cache.
     */
    override fun createBackgroundTask(context: Context, upstream: DataSource.Factory): CacheDataSource.Factory =
        CacheDataSource.Factory()
            .setCache(downloadCache)
            .setUpstreamDataSourceFactory(createPlaybackFactory(upstream))
            .setCacheWriteDataSinkFactory(null)
            .setCacheReadDataSourceFactory(exoplayerEncryption.mapResponse(FileDataSource.Factory()))

    /**
     * Reports the bytes held by the playback cache only.
     */
    override fun getDuration(): Long = playbackCache.cacheSpace

    /**
     * Empties the playback cache resource by resource; the download cache is not touched.
     */
    override fun release() {
        playbackCache.keys.forEach {
            playbackCache.removeResource(it)
        }
    }
}
