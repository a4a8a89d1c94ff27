/*
 * Checks that a completed download state for a saved audiobook reaches the download callback. The
 * test saves an audiobook row, builds the engine with a player whose state stream the test drives,
 * and registers a callback. It then announces the document and emits one Completed progress entry
 * for it. The callback's completion is awaited with a time limit.
 */
package com.solvirel.data.download

import app.data.sources.IndexedSource
import app.data.sources.PlaybackSource
import app.database.DocumentsDbAdapter
import app.exceptions.ArmadilloException
import app.media2.MediaBrowserController
import app.playback.DownloadProgress
import app.playback.DownloadProgressInfo
import app.playback.PlaybackEvent
import app.playback.PlaybackState
import com.solvirel.api.models.Document
import com.solvirel.app.AppTestRunner
import downloadstate.OfflineManager
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import playback.ControlState

/** The audiobook download engine, fed the player's download states. */
@RunWith(AppTestRunner::class)
class DownloadConfigTest {

    /**
     * Builds a dynamic proxy for interface T whose every call returns answer(method name), so
     * unhandled methods return null; a null answer for a method with a primitive return type makes
     * the proxy throw.
     */
    private inline fun <reified T> stub(noinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun aCompletedAudiobookDownloadIsMarkedDownloaded() {
        val db = DocumentsDbAdapter.getInstance(RuntimeEnvironment.getApplication())
        db.saveDocuments(Document().apply { setId(9); title = "An audiobook"; documentType = "audiobook" })
        val states = PublishSubject.create<PlaybackState>()
        val stores = DownloadStorageImpl()
        // Only the player stub answers a call, "observeState", with the subject, so whatever the
        // test emits reaches the engine's state subscription; both source stubs return null
        // everywhere.
        val engine = DownloadConfig(stub { if (it == "observeState") states else null }, DownloadStateManagerImpl(stores, db),
            stub<IndexedSource>(), stub<PlaybackSource>(), db)
        // Counted down once by onComplete, so one completion event is enough to pass.
        val completed = CountDownLatch(1)
        engine.onStatusChanged(object : OfflineManager.Callback {
            override fun onComplete() = completed.countDown()
            override fun onError(e: ArmadilloException) {}
        })
        // Both steps on document 9 happen before any state is emitted, so the engine knows the
        // document when the Completed entry arrives.
        engine.onDocumentDownloaded(db.getDocument(9))
        stores.getDownloadList().remove4(db.getDocument(9))

        // A single progress entry for id 9, the saved document's id, with the Completed status.
        states.onNext(PlaybackState(null, listOf(DownloadProgressInfo(9, "https://a/9.mp3", DownloadProgress.Completed, 3)),
            PlaybackEvent.Initial, ControlState(), null))

        // await gives false after 5 seconds if onComplete never runs, so a missing completion
        // fails the assertion instead of hanging the test.
        assertTrue(completed.await(5, TimeUnit.SECONDS))
    }
}
