/*
 * Checks a resumed audio download end to end. A local HTTP server serves a fixed body and records
 * the Authorization header. Headers stored for one URL are expected on a request for the same file
 * with a different token. After the server stops, the bytes are read back from the encrypted
 * download cache and compared with the original.
 */
package app.armadillo

import android.app.Application
import android.net.Uri
import app.media2.MediaBrowserProvider
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A plain Application keeps the app's own start-up out of the run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReaderTest {

    @Test
    fun resumedDownloadUsesStoredHeadersAndPlaysFromTheEncryptedCacheOffline() {
        val app: Application = RuntimeEnvironment.getApplication()
        // 5000 bytes is more than the 1024-byte buffer below, so the read loop needs at least five
        // passes.
        val body = ByteArray(5000) { (it % 251).toByte() }
        var authorization: String? = null
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/book.mp3") { exchange ->
            authorization = exchange.requestHeaders.getFirst("Authorization")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}/book.mp3"

        // The player stored the headers with a first token; the resumed request carries another.
        val store = MediaBrowserProvider(app)
        // Stored under the key for the token=1 URL while the request below uses token=2, so the
        // header arrives only if both URLs map to the same key.
        store.storeHeaders(store.keyFor("$base?token=1")!!, mapOf("Authorization" to "Bearer abc", "X-Unset" to null))
        val database = StandaloneDatabaseProvider(app)
        // Playback and download caches use separate directories but share one database, and the
        // factory gets a 16-byte key.
        val caches = CacheDataSourceFactory(
            SimpleCache(File(app.cacheDir, "test_playback"), NoOpCacheEvictor(), database),
            SimpleCache(File(app.filesDir, "test_downloads"), NoOpCacheEvictor(), database),
            ExoplayerEncryption(ByteArray(16) { 7 })
        )
        val url = Uri.parse("$base?token=2")
        Reader(app, store, caches, DefaultHttpDataSource.Factory())
            .createDownloader(DownloadRequest.Builder("42", url).build())
            .download(null)
        // With the server stopped first, any bytes read afterwards can only come from the cache.
        server.stop(0)
        assertEquals("Bearer abc", authorization)

        // With the server gone, the audio is read back (decrypted) from the download cache.
        val source = caches.createBackgroundTask(app, DefaultHttpDataSource.Factory()).createDataSource()
        val read = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        try {
            source.open(DataSpec(url))
            while (true) {
                val count = source.read(buffer, 0, buffer.size)
                // C.RESULT_END_OF_INPUT ends the loop; any other count is the number of bytes just
                // placed in the buffer.
                if (count == C.RESULT_END_OF_INPUT) break
                read.write(buffer, 0, count)
            }
        } finally {
            source.close()
        }
        assertArrayEquals(body, read.toByteArray())
    }
}
