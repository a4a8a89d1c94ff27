package app.download.state

import android.content.Intent
import android.os.Environment
import android.os.Looper
import apiserver.LocalApiServer
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.di3.ServiceLocator
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.app.AppTestRunner
import com.solvirel.data.download.DownloadService
import com.solvirel.data.download.SolvirelFileUtils
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/** The book page's Download of a PDF (BookAction -> the app's OfflineManager): the download service stores the API's file on the device. */
@RunWith(AppTestRunner::class)
class PdfDownloadTest {

    private val server = LocalApiServer.start(0, null).also { ApiClient.configureHost("http", it.authority, "/api/v2/") }

    @After
    fun stopServer() = server.stop()

    @Test
    fun aStoredPdfIsDownloadedForOfflineReading() {
        val app = RuntimeEnvironment.getApplication()
        val bytes = "%PDF-1.4\n% a small file\n%%EOF\n".toByteArray()
        server.serveFile(1006, File.createTempFile("doc-1006", ".pdf").apply { writeBytes(bytes); deleteOnExit() })
        // The device has room for it.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000)
        // The app stores what documents/info answers.
        ApiClient.get(ApiRequest.DocumentInfoRequest.createForIds(1006)).executeSync()
        val stored = CountDownLatch(1)
        DatabaseWorker.post(stored::countDown)
        stored.await(5, TimeUnit.SECONDS)

        ServiceLocator.get().downloadManager.addListener(DocumentsDbAdapter.getInstance(app).getDocument(1006))
        // The manager loads the document and starts the download service, which Android would run.
        var started: Intent? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(app).nextStartedService
            if (started != null) break
            Thread.sleep(50)
        }
        Robolectric.buildService(DownloadService::class.java, started).create().startCommand(0, 1)

        val content = File(SolvirelFileUtils.getDocumentFileHolder(app, 1006).file, "content")
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (content.length() == bytes.size.toLong()) break
            Thread.sleep(50)
        }
        assertArrayEquals(bytes, content.readBytes())
    }
}
