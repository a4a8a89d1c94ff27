/*
 * Builds the data-source factory for audio as two stacked, AES-encrypted disk caches in front of a
 * given upstream source. create2 wraps a 25 MiB least-recently-used playback cache inside a
 * download cache that never evicts, so a read tries the download cache, then the playback cache,
 * then upstream. Both caches are created once per process under one shared lock, either by the
 * background coroutine started in init or by whichever getter reaches them first. Writes are
 * encrypted and reads decrypted with the key read once from AudioEncryptionStore at construction.
 */
package app.audio.cache

import android.app.Application
import app.audio.AudioEncryptionStore
import app.injection2.Log
import app.ui.binding.ScreenComponentFactory
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.AesCipherDataSink
import androidx.media3.datasource.AesCipherDataSource
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioCacheManager(
    application: Application,
    encryptionStore: AudioEncryptionStore,
    private val ioContext: CoroutineContext
) : ScreenComponentFactory {

    private val databaseProvider = StandaloneDatabaseProvider(application)
    private val encryptionKey: ByteArray = encryptionStore.encryptionKey
    private val exoPlayerDirLazy = lazy(ExoPlayerDirectoryProvider(application))
    private val exoPlayerDir: File by exoPlayerDirLazy
    private val playbackCacheDirLazy = lazy { File(exoPlayerDir, "playback_cache_v3") }
    private val playbackCacheDir: File by playbackCacheDirLazy
    private val downloadCacheDirLazy = lazy { File(exoPlayerDir, "downloads_v3") }
    private val downloadCacheDir: File by downloadCacheDirLazy

    /**
     * SupervisorJob stops one failed coroutine from cancelling the scope; cache creation runs on
     * ioContext.
     */
    private val scope = CoroutineScope(ioContext + SupervisorJob())
    private val playbackCacheSlot = CompletableDeferred<SimpleCache>()
    private val downloadCacheSlot = CompletableDeferred<SimpleCache>()

    /**
     * These fields live in the companion so every instance shares them, since media3's SimpleCache
     * rejects a second instance on a folder already in use.
     */
    companion object {
        private const val LOG_TAG = "AudioCacheManager"
        private val lock = Any()

        @Volatile
        private var playbackCacheInstance: SimpleCache? = null

        @Volatile
        private var downloadCacheInstance: SimpleCache? = null
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the cache exists, and the
     * recheck inside synchronized stops two threads from both building one. The cap is 25 * 1024 *
     * 1024 = 26,214,400 bytes.
     */
    private val playbackCache: SimpleCache
        get() = playbackCacheInstance ?: synchronized(lock) {
            playbackCacheInstance ?: SimpleCache(
                playbackCacheDir,
                LeastRecentlyUsedCacheEvictor(
                    /* maxBytes = */ 25L * 1024 * 1024
                ),
                databaseProvider
            ).also { playbackCacheInstance = it }
        }

    /**
     * NoOpCacheEvictor means nothing here removes entries, so this folder can grow without limit.
     */
    private val downloadCache: SimpleCache
        get() = downloadCacheInstance ?: synchronized(lock) {
            downloadCacheInstance ?: SimpleCache(
                downloadCacheDir,
                NoOpCacheEvictor(),
                databaseProvider
            ).also { downloadCacheInstance = it }
        }


    init {
        // init caches on a background thread

        scope.launch {
            try {
                initializeCaches()
            } catch (e: Exception) {
                Log.errorWithThrowable(LOG_TAG, "Error initializing caches", e)
                // ensure deferred caches are exposed, even if they erroed out
                if (!playbackCacheSlot.isCompleted) playbackCacheSlot.completeExceptionally(e)
                if (!downloadCacheSlot.isCompleted) downloadCacheSlot.completeExceptionally(e)
            }
        }
    }

    /**
     * The outer synchronized re-enters the getter's lock on the same object, so it cannot
     * deadlock, and the playback cache is built before the download cache.
     */
    private suspend fun initializeCaches() = withContext(ioContext) {
        playbackCacheSlot.complete(synchronized(lock) { playbackCache })
        downloadCacheSlot.complete(synchronized(lock) { downloadCache })
        Log.debugWithTag(LOG_TAG, "Caches initialized successfully")
    }

    /**
     * On a download-cache miss, the playback-cache factory serves as upstream, and it falls back
     * to upstreamDataSource in turn, so a network read can be written into both caches.
     */
    override fun create2(upstreamDataSource: DataSource.Factory) =
        CacheDataSource
            .Factory()
            .setCache(downloadCache)
            .setUpstreamDataSourceFactory(createPlaybackCacheFactory(upstreamDataSource))
            .setCacheWriteDataSinkFactory {
                // A Long.MAX_VALUE fragment size keeps each span in one file, and 3897 bytes is
                // the cipher sink's scratch buffer.
                AesCipherDataSink(
                    encryptionKey,
                    CacheDataSink(downloadCache, Long.MAX_VALUE),
                    ByteArray(3897)
                )
            }
            .setCacheReadDataSourceFactory {
                AesCipherDataSource(
                    encryptionKey,
                    FileDataSource.Factory().createDataSource()
                )
            }


    private fun createPlaybackCacheFactory(
        upstreamDataSource: DataSource.Factory
    ): CacheDataSource.Factory = CacheDataSource.Factory()
        .setCache(playbackCache)
        .setUpstreamDataSourceFactory(upstreamDataSource)
        .setCacheWriteDataSinkFactory {
            AesCipherDataSink(
                encryptionKey,
                CacheDataSink(playbackCache, Long.MAX_VALUE),
                ByteArray(3897)
            )
        }
        .setCacheReadDataSourceFactory {
            AesCipherDataSource(
                encryptionKey,
                FileDataSource.Factory().createDataSource()
            )
        }

}
