package app.audio.cache

import android.app.Application
import app.audio.AudioEncryptionStore
import app.injection2.Log
import app.ui.binding.ScreenComponentFactory
import h2.j_2
import h2.w_2
import i2.b_2
import i2.c_2
import i2.q_2
import i2.r_2
import i2.t_2
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builds data source factories backed by a size-bounded playback cache and a download cache, both
 * given the stored encryption key.
 */
class AudioCacheManager(
    application: Application,
    encryptionStore: AudioEncryptionStore,
    private val ioContext: CoroutineContext
) : ScreenComponentFactory {

    private val databaseProvider = g2.c_2(application)
    private val encryptionKey: ByteArray = encryptionStore.encryptionKey
    /**
     * Lazy so no storage lookup happens until a cache is first built.
     */
    private val exoPlayerDirLazy = lazy(ExoPlayerDirectoryProvider(application))
    private val exoPlayerDir: File by exoPlayerDirLazy
    private val playbackCacheDirLazy = lazy { File(exoPlayerDir, "playback_cache_v3") }
    private val playbackCacheDir: File by playbackCacheDirLazy
    private val downloadCacheDirLazy = lazy { File(exoPlayerDir, "downloads_v3") }
    private val downloadCacheDir: File by downloadCacheDirLazy

    private val scope = CoroutineScope(ioContext + SupervisorJob())
    private val playbackCacheSlot = CompletableDeferred<t_2>()
    private val downloadCacheSlot = CompletableDeferred<t_2>()

    companion object {
        private const val LOG_TAG = "AudioCacheManager"
        private val lock = Any()

        // Held in the companion, so every manager in the process shares one instance of each
        // cache.
        @Volatile
        private var playbackCacheInstance: t_2? = null

        @Volatile
        private var downloadCacheInstance: t_2? = null
    }

    private val playbackCache: t_2
        get() = playbackCacheInstance ?: synchronized(lock) {
            playbackCacheInstance ?: t_2(
                playbackCacheDir,
                q_2(
                    /* maxBytes = */ 25L * 1024 * 1024
                ),
                databaseProvider
            ).also { playbackCacheInstance = it }
        }

    private val downloadCache: t_2
        get() = downloadCacheInstance ?: synchronized(lock) {
            downloadCacheInstance ?: t_2(
                downloadCacheDir,
                r_2(),
                databaseProvider
            ).also { downloadCacheInstance = it }
        }


    /**
     * Built in the background so the constructor returns at once; create2 still builds a cache on
     * the calling thread if it runs first.
     */
    init {
        // init caches on a background thread

        scope.launch {
            try {
                initializeCaches()
            } catch (e: Exception) {
                Log.errorWithThrowable(LOG_TAG, "Error initializing caches", e)
                // ensure deferred caches are exposed, even if they erroed out
                if (!playbackCacheSlot.isCompleted) playbackCacheSlot.complete(playbackCache)
                if (!downloadCacheSlot.isCompleted) downloadCacheSlot.complete(downloadCache)
            }
        }
    }

    private suspend fun initializeCaches() = withContext(ioContext) {
        // synchronized is re-entrant, so the getter locking the same object again does not
        // deadlock.
        playbackCacheSlot.complete(synchronized(lock) { playbackCache })
        downloadCacheSlot.complete(synchronized(lock) { downloadCache })
        Log.debugWithTag(LOG_TAG, "Caches initialized successfully")
    }

    /**
     * Nests the playback-cache factory inside the download-cache one; both layers use the same
     * encryptionKey.
     */
    override fun create2(upstreamDataSource: j_2.a_2) =
        c_2
            .c_3()
            .i(downloadCache)
            .l(createPlaybackCacheFactory(upstreamDataSource))
            .k {
                h2.a_2(
                    encryptionKey,
                    b_2(downloadCache, Long.MAX_VALUE),
                    ByteArray(3897)
                )
            }
            .j {
                h2.b_2(
                    encryptionKey,
                    w_2.b_2().a()
                )
            }


    private fun createPlaybackCacheFactory(
        upstreamDataSource: j_2.a_2
    ): c_2.c_3 = c_2.c_3()
        .i(playbackCache)
        .l(upstreamDataSource)
        .k {
            h2.a_2(
                encryptionKey,
                b_2(playbackCache, Long.MAX_VALUE),
                ByteArray(3897)
            )
        }
        .j {
            h2.b_2(
                encryptionKey,
                w_2.b_2().a()
            )
        }

}
