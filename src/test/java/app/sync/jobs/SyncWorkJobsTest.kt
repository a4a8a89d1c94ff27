package app.sync.jobs

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Environment
import android.os.Looper
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import apiserver.LocalApiServer
import app.database.DatabaseWorker
import app.audio.download.deserialize
import app.audio3.AudioDownloadData
import app.data.dao.LibraryDao
import app.database.DocumentsDbAdapter
import app.data.review.ReviewRepository
import app.di3.ServiceLocator
import app.download.offline.SyncListener
import app.progress2.DocumentProgress
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.Bookmark2
import com.solvirel.api.models.Document
import com.solvirel.api.models.ReadingProgress
import com.solvirel.api.models.ReadingProgressResult
import com.solvirel.app.AppStart
import com.solvirel.app.AppTestRunner
import com.solvirel.controller.audioplayer.EverandAudioDownloadService
import com.solvirel.data.worker.DownloadedDocTokenRefreshWorker
import com.solvirel.data.db.room.AbstractSolvirelRoomDb
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.AnnotationType
import com.solvirel.dataia.room.model.Collection
import com.solvirel.dataia.api.model.CollectionApi
import com.solvirel.dataia.room.model.Review
import java.io.File
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import syncupdate.CollectionSyncUpdate
import syncupdate.DocumentRedeemUpdate
import syncupdate.LibrarySyncUpdate

/** Work the app hands to WorkManager runs through the app's worker factory and reaches the server. */
@RunWith(AppTestRunner::class)
class SyncWorkJobsTest {

    private val server = LocalApiServer.start(0, null).also { ApiClient.configureHost("http", it.authority, "/api/v2/") }
    private val work get() = WorkManager.getInstance(RuntimeEnvironment.getApplication())

    /** The sync job creator as the app's component binds it (the repositories' SyncListener). */
    private val jobs: SyncListener get() = bound("syncListenerProvider")

    private fun <T> bound(provider: String): T = ServiceLocator.get().javaClass.getDeclaredField(provider)
        .apply { isAccessible = true }.get(ServiceLocator.get()).let { @Suppress("UNCHECKED_CAST") ((it as javax.inject.Provider<*>).get() as T) }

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

    /** A removal from the user's collections, as PrilaRixRepo.enqueueChanges hands it to the sync jobs. */
    @Test
    fun aCollectionRemovalRunsAsWorkAndTakesTheBooksOutOfTheUsersCollections() {
        AppStart.signIn()
        val room = bound<AbstractSolvirelRoomDb>("abstractSolvirelRoomDbProvider").getDocumentDao()
        // The server holds the collection and what the user added to it.
        val onServer = (ApiClient.post(ApiRequest.CollectionCreateRequest.create("Summer reads", "", true)).executeSync().data as CollectionApi).serverId
        ApiClient.post(ApiRequest.CollectionDocumentAddRequest.create(onServer, intArrayOf(1001, 1002))).executeSync()
        room.insertCollections(listOf(Collection(null, 101, 0, onServer, "Summer reads", null, null, "private", 2, 0, listOf(1001, 1002), null, 0, 0, null, null)))

        jobs.createSyncJob(CollectionSyncUpdate(101, intArrayOf(1001)), false)

        assertEquals(WorkInfo.State.SUCCEEDED, finished { work.getWorkInfosForUniqueWork("sync.work.id.collection.removal").get().singleOrNull() })
        // The removal reached the server as a DELETE; the book is gone from the stored collection too.
        val left = ApiClient.get(ApiRequest.CollectionDocumentsRequest.create(onServer, 10, 1)).executeSync().data as Array<*>
        assertEquals(listOf(1002), left.map { (it as Document).serverId })
        assertEquals(listOf(1002), runBlocking { room.fetchUserCollections(101) }.single().docIds)
    }

    @Test
    fun aSignedInUsersProgressRunsAsWorkAndReachesTheServer() {
        AppStart.signIn()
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

    /**
     * The audiobook re-download as AudioV3DownloadsMigration hands it on, on an unmetered network, in the
     * session after the switch to the v3 audio player: the book is saved to the library, then goes to the
     * v3 player's download service.
     */
    @Test
    @Config(application = AudioV3SessionApp::class)
    fun anAudiobookMigrationSavesTheBooksItIsGivenToTheLibraryAndDownloadsThem() {
        AppStart.signIn()
        server.subscribe("provider-token")
        server.serveFile(1003, File.createTempFile("night-trains", ".mp3").apply { deleteOnExit() })
        deviceOnline(unmetered = true)
        store(1003)
        // The device has room for it, and the book page the user downloaded it from has read its entitlements.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000)
        runBlocking { bound<ReviewRepository>("reviewReviewRepositoryProvider").fetchSimilar(1003).first { it.downloadAccess != null } }

        ServiceLocator.get().audioRedownloadTrigger().scheduleMigration(listOf(1003))

        // The app's start enqueued the migration's work once already, with no documents; this request is appended to it.
        assertEquals(WorkInfo.State.SUCCEEDED, finished { work.getWorkInfosForUniqueWork("solvirel.service.audiobook_migration").get().lastOrNull() })
        // The worker hands the ids on and returns; each document is saved to the library before its download starts.
        var download: DownloadRequest? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            download = download ?: generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
                .firstOrNull { it.component?.className == EverandAudioDownloadService::class.java.name }
                ?.getParcelableExtra(DownloadService.KEY_DOWNLOAD_REQUEST)
            if (library().isNotEmpty() && download != null) break
            Thread.sleep(50)
        }
        assertEquals(listOf(1003), library().map { (it as Bookmark2).id })
        assertEquals("1003", download?.id)
        // The audio is fetched from the file's url that audiobooks/token gave, with its token for authorization.
        assertEquals("http://${server.authority}/api/v2/documents/download?document_id=1003", download?.uri.toString())
        assertEquals(mapOf("Authorization" to "download-1003"), (deserialize(download!!.data) as AudioDownloadData).headers)
    }

    /** A redeem that failed for want of a network, as DocumentRepository hands it to the sync jobs. */
    @Test
    fun aRedeemThatTheServerDoesNotGrantFailsForGood() {
        AppStart.signIn()
        server.subscribe("provider-token")
        store(1003)

        jobs.createSyncJob(DocumentRedeemUpdate(1003), false)

        assertEquals(WorkInfo.State.FAILED, finished { work.getWorkInfosForUniqueWork("sync.work.id.redeem").get().singleOrNull() })
        // The redeem reached the server, whose answer (what was posted) holds no full access: nothing is marked redeemed.
        assertEquals("{\"document_id\":1003}", URL("http://${server.authority}/api/v2/credits/purchase_pmp_document").readText())
        assertEquals(false, DocumentsDbAdapter.getInstance(RuntimeEnvironment.getApplication()).getDocument(1003).isFavorite)
    }

    /**
     * A review that the server refuses (it holds no such document) fails for good: the review flow throws on
     * a refused create, and only a false answer (nothing sent) would retry.
     */
    @Test
    fun aReviewTheServerRefusesIsNotRetried() {
        AppStart.signIn()

        jobs.createSyncJob(Review(document_id = 999, rating = 4, reviewText = "A fine read"), false)

        val info = finished(400) { work.getWorkInfosForUniqueWork("sync.work.id.review").get().singleOrNull() }
        assertEquals(WorkInfo.State.FAILED, info)
        assertEquals("[]", URL("http://${server.authority}/api/v2/reviews").readText())
    }

    /**
     * A highlight that the device doesn't hold yet, handed to the app's sync jobs (as CloudBackedFlow hands them a
     * save that didn't reach the server): AnnotationSyncWorker creates it on the server and stores it with its id.
     */
    @Test
    fun anAnnotationRunsAsWorkAndGetsItsServerId() {
        AppStart.signIn()

        jobs.createSyncJob(Annotation(null, null, 1700000000, 1001, 3, 120, 138, "the selected words", "", AnnotationType.HIGHLIGHT, 0, null, null), false)

        assertEquals(WorkInfo.State.SUCCEEDED, finished { work.getWorkInfosForUniqueWork("sync.work.id.annotation").get().singleOrNull() })
        val onServer = ApiClient.get(ApiRequest.AnnotationListRequest.create(1001)).executeSync().data as Array<*>
        val stored = runBlocking { bound<LibraryDao>("libraryDaoImplProvider").getAnnotationsForDocument(1001) }
        assertEquals(listOf((onServer.single() as Annotation).server_id), stored.map { it.server_id })
    }

    /**
     * A highlight the user removed, handed to the app's sync jobs as a delete (as CloudBackedFlow hands them one
     * that didn't reach the server): AnnotationSyncWorker deletes it on the server and the work succeeds.
     */
    @Test
    fun anAnnotationDeleteRunsAsWorkAndTakesItOffTheServer() {
        AppStart.signIn()
        // The server and the device both hold the highlight (the first on each, so its row id and server id agree).
        val highlight = Annotation(null, null, 1700000000, 1001, 3, 120, 138, "the selected words", "", AnnotationType.HIGHLIGHT, 0, null, null)
        val onServer = ApiClient.post(ApiRequest.AnnotationSaveRequest.create(1001, highlight)).executeSync().data as Annotation
        val stored = runBlocking { bound<LibraryDao>("libraryDaoImplProvider").insertAnnotation(onServer).first() }

        jobs.createSyncJob(stored, true)

        assertEquals(WorkInfo.State.SUCCEEDED, finished { work.getWorkInfosForUniqueWork("sync.work.id.annotation").get().singleOrNull() })
        assertEquals(0, (ApiClient.get(ApiRequest.AnnotationListRequest.create(1001)).executeSync().data as Array<*>).size)
    }

    /** The app stores what documents/info answers. */
    private fun store(docId: Int) {
        ApiClient.get(ApiRequest.DocumentInfoRequest.createForIds(docId)).executeSync()
        val stored = CountDownLatch(1)
        DatabaseWorker.post(stored::countDown)
        stored.await(5, TimeUnit.SECONDS)
    }

    private fun library() = ApiClient.get(ApiRequest.LibraryDocumentsRequest.create()).executeSync().data as Array<*>

    private fun finished(tries: Int = 100, info: () -> WorkInfo?): WorkInfo.State? {
        for (i in 0 until tries) {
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
        fun deviceOnline(unmetered: Boolean = false) {
            val app = RuntimeEnvironment.getApplication()
            app.applicationInfo.processName = app.packageName
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            // Robolectric's active network is a metered mobile one; a Wi-Fi one is unmetered.
            if (unmetered) {
                shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
                shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            }
            val network = connectivity.activeNetwork!!
            shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
            shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(network, capabilities) }
        }
    }
}
