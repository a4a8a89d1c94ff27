package app.sync.jobs

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import apiserver.LocalApiServer
import app.database.DocumentsDbAdapter
import app.di3.ServiceLocator
import app.download.offline.SyncListener
import app.featureflag.SessionCallback
import app.injection2.UserManager
import app.progress2.DocumentProgress
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.Document
import com.solvirel.api.models.ReadingProgress
import com.solvirel.api.models.ReadingProgressResult
import com.solvirel.api.models.Session
import com.solvirel.app.AppTestRunner
import com.solvirel.data.worker.DownloadedDocTokenRefreshWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import syncupdate.LibrarySyncUpdate

/** Work the app hands to WorkManager runs through the app's worker factory and reaches the server. */
@RunWith(AppTestRunner::class)
class SyncWorkJobsTest {

    private val server = LocalApiServer.start(0, null).also { ApiClient.configureHost("http", it.authority, "/api/v2/") }
    private val work get() = WorkManager.getInstance(RuntimeEnvironment.getApplication())

    /** The sync job creator as the app's component binds it (the repositories' SyncListener). */
    private val jobs: SyncListener
        get() = ServiceLocator.get().javaClass.getDeclaredField("syncListenerProvider")
            .apply { isAccessible = true }.get(ServiceLocator.get()).let { (it as javax.inject.Provider<*>).get() as SyncListener }

    @Before
    fun networkUp() = deviceOnline()

    @After
    fun stopServer() = server.stop()

    @Test
    fun aLibraryRemovalRunsAsWorkAndLeavesTheServersLibrary() {
        ApiClient.post(ApiRequest.LibraryUpdateRequest.create(1002)).executeSync()
        assertEquals(1, library().size)

        jobs.createSyncJob(LibrarySyncUpdate(intArrayOf(1002)), false)

        assertEquals(WorkInfo.State.SUCCEEDED, finished { work.getWorkInfosForUniqueWork("sync.work.id.library").get().singleOrNull() })
        assertEquals(0, library().size)
    }

    @Test
    fun aSignedInUsersProgressRunsAsWorkAndReachesTheServer() {
        var session: Session? = null
        UserManager.getInstance().loginAuth0("provider-token", "state-1", object : SessionCallback {
            override fun onSession(s: Session) { session = s }
            override fun onAccountResult(failure: FailureInformation) {}
        })
        for (i in 0 until 100) {
            if (session != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The progress belongs to a document that the app has stored.
        DocumentsDbAdapter.getInstance(RuntimeEnvironment.getApplication())
            .saveDocuments(Document().apply { setId(1001); setTitle("The Tidewater Almanac"); setDocumentType("book") })

        jobs.createSyncJob(DocumentProgress(1001, ReadingProgress(1001, 1700000000, true, 42.0, "page", 0.25, "phone")), false)

        assertEquals(WorkInfo.State.SUCCEEDED, finished { work.getWorkInfosForUniqueWork("sync.work.id.progress").get().singleOrNull() })
        val onServer = ApiClient.get(ApiRequest.ReadingProgressRequest.createForDocument(1001)).executeSync().data as ReadingProgressResult
        assertEquals(42.0, onServer.progress.offset, 0.0)
    }

    /** The token refresh worker has no (Context, WorkerParameters) constructor: only the app's factory can build it. */
    @Test
    fun theTokenRefreshIsBuiltByTheAppsWorkerFactoryAndRuns() {
        val request = OneTimeWorkRequest.Builder(DownloadedDocTokenRefreshWorker::class.java).build()
        work.enqueue(request)

        assertEquals(WorkInfo.State.SUCCEEDED, finished { work.getWorkInfoById(request.id).get() })
    }

    private fun library() = ApiClient.get(ApiRequest.LibraryDocumentsRequest.create()).executeSync().data as Array<*>

    private fun finished(info: () -> WorkInfo?): WorkInfo.State? {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = info()?.state
            if (state != null && state.isFinished) return state
            Thread.sleep(50)
        }
        return info()?.state
    }

    companion object {
        /**
         * As on a device: the app runs in its default process (Robolectric leaves the name unset, and
         * WorkManager runs work in-process only there) and reports a validated internet connection.
         */
        @JvmStatic
        fun deviceOnline() {
            val app = RuntimeEnvironment.getApplication()
            app.applicationInfo.processName = app.packageName
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            val network = connectivity.activeNetwork!!
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
            shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(network, capabilities) }
        }
    }
}
