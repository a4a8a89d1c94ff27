package com.solvirel.app.viewer

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.LocalApiServer
import app.database.DatabaseWorker
import app.di3.ServiceLocator
import app.featureflag.SessionCallback
import app.injection2.UserManager
import app.pdf.PdfRect
import app.resources.ResourceIds
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.Session
import com.solvirel.app.AppTestRunner
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.AnnotationType
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resources.ViewIds

/** A stored highlight in the page reader: a tap on it opens the selection actions, whose delete removes it for good. */
@RunWith(AppTestRunner::class)
class ReaderHighlightTest {

    private val server = LocalApiServer.start(0, null).also { ApiClient.configureHost("http", it.authority, "/api/v2/") }

    @After
    fun stopServer() = server.stop()

    private fun View.find(test: (View) -> Boolean): View? = if (test(this)) this else
        (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(test) } }

    private fun settle(millis: Long) {
        for (i in 0 until millis / 50) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test
    fun aTappedHighlightIsDeletedFromItsActions() {
        val reader = tapOnPageWith(AnnotationType.PDF_HIGHLIGHT, null, 0.5f)
        reader.window.decorView.find { it.id == ViewIds.deleteAction && it.isShown }!!.performClick()
        // The removal is kept once its undo snackbar has gone.
        settle(4000)

        assertEquals(emptyList<Annotation>(), runBlocking { annotations.getTransactionCount(1006).first() })
    }

    /** A tap on a stored note opens the note editor over the reader, with the highlighted text and the note to edit. */
    @Test
    fun aTappedNoteOpensTheNoteEditor() {
        // The note's marker stands in the page's right margin (300 points wide: 16 from the edge).
        val reader = tapOnPageWith(AnnotationType.PDF_NOTE, "check the tide table", 283.5f / 300)
        val editor = Robolectric.buildActivity(NoteActivity::class.java, shadowOf(reader).nextStartedActivity).setup().visible().get()
        val text = editor.findViewById<TextView>(ResourceIds.note_edit_text)
        val highlight = editor.findViewById<TextView>(ResourceIds.note_highlight)
        assertTrue("the editor shows the note", text.isShown && text.height > 0 && text.text.toString() == "check the tide table")
        assertTrue("and the highlighted text", highlight.isShown && highlight.height > 0 && highlight.text.contains("all of it"))
        editor.findViewById<View>(ResourceIds.save_button).performClick()
        assertEquals("close_pressed", shadowOf(editor).resultIntent.getStringExtra("note_action"))
    }

    private val annotations get() = ServiceLocator.get().getLibraryDao()

    /** Signed in, the downloaded PDF 1006 open in the reader with a stored annotation over its first page, tapped at x (a fraction of the page's width). */
    private fun tapOnPageWith(type: AnnotationType, note: String?, x: Float): DocumentViewActivity {
        var session: Session? = null
        UserManager.getInstance().loginAuth0("provider-token", "state-1", object : SessionCallback {
            override fun onSession(s: Session) { session = s }
            override fun onAccountResult(failure: FailureInformation) {}
        })
        for (i in 0 until 100) if (session == null) settle(50)
        ApiClient.get(ApiRequest.DocumentInfoRequest.createForIds(1006)).executeSync()
        val stored = CountDownLatch(1)
        DatabaseWorker.post { stored.countDown() }
        assertTrue(stored.await(5, TimeUnit.SECONDS))
        ReadFromBookPageTest.writeDownloadedPdf()
        // An annotation over the whole first page (PDF points, y up).
        runBlocking {
            annotations.insertAnnotation(Annotation(null, 5, 100, 1006, 0, 0, 0, "all of it", "", type, 0, note,
                arrayOf(PdfRect(0, 400, 300, 0)))).first()
        }
        val reader = Robolectric.buildActivity(DocumentViewActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DocumentViewActivity::class.java).putExtra("doc_id", 1006)).setup().get()
        settle(1000)

        val page = reader.window.decorView.find { it.javaClass.name.endsWith("PageView") }!!
        val time = SystemClock.uptimeMillis()
        page.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, page.width * x, page.height / 2f, 0))
        page.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, page.width * x, page.height / 2f, 0))
        settle(600)
        return reader
    }
}
