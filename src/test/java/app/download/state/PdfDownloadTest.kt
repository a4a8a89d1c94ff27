package app.download.state

import android.content.Intent
import android.os.Environment
import android.os.Looper
import apiserver.LocalApiServer
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.di3.ServiceLocator
import app.sync.jobs.AudioV3SessionApp
import app.sync.jobs.SyncWorkJobsTest
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.app.AppTestRunner
import com.solvirel.data.download.DownloadService
import com.solvirel.data.download.SolvirelFileUtils
import document.model.Document2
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs

/**
 * The book page's Download of a PDF (BookAction -> the app's OfflineManager): the download service, or PdfDownloadWorker where
 * the v3 player's gate picks app.download.state's manager, stores the API's file on the device.
 */
@RunWith(AppTestRunner::class)
class PdfDownloadTest {

    private val server = LocalApiServer.start(0, null).also { ApiClient.configureHost("http", it.authority, "/api/v2/") }

    @After
    fun stopServer() = server.stop()

    private val app = RuntimeEnvironment.getApplication()
    private val bytes = "%PDF-1.4\n% a small file\n%%EOF\n".toByteArray()

    @Test
    fun aStoredPdfIsDownloadedForOfflineReading() {
        ServiceLocator.get().downloadManager.addListener(storedPdf())
        // The manager loads the document and starts the download service, which Android would run.
        var started: Intent? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(app).nextStartedService
            if (started != null) break
            Thread.sleep(50)
        }
        Robolectric.buildService(DownloadService::class.java, started).create().startCommand(0, 1)

        assertArrayEquals(bytes, downloaded())
    }

    /** With the v3 player's gate on, the app's OfflineManager is app.download.state's: PdfDownloadWorker stores the file. */
    @Test
    @Config(application = AudioV3SessionApp::class)
    fun inAV3SessionAPdfWorkerDownloadsIt() {
        SyncWorkJobsTest.deviceOnline()

        ServiceLocator.get().downloadManager.addListener(storedPdf())

        assertArrayEquals(bytes, downloaded())
    }

    /** The API's PDF of document 1006, stored by the app as documents/info answers it, on a device with room for it. */
    private fun storedPdf(): Document2 {
        server.serveFile(1006, File.createTempFile("doc-1006", ".pdf").apply { writeBytes(bytes); deleteOnExit() })
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000)
        ApiClient.get(ApiRequest.DocumentInfoRequest.createForIds(1006)).executeSync()
        val stored = CountDownLatch(1)
        DatabaseWorker.post(stored::countDown)
        stored.await(5, TimeUnit.SECONDS)
        return DocumentsDbAdapter.getInstance(app).getDocument(1006)
    }

    private fun downloaded(): ByteArray {
        val content = File(SolvirelFileUtils.getDocumentFileHolder(app, 1006).file, "content")
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (content.length() == bytes.size.toLong()) break
            Thread.sleep(50)
        }
        return content.readBytes()
    }
}
