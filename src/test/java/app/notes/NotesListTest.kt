package app.notes

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import apiserver.LocalApiServer
import app.database.DatabaseWorker
import app.di3.ServiceLocator
import app.featureflag.SessionCallback
import app.injection2.UserManager
import app.reader.menu2.BookmarksMenuPresenter
import app.resources.ResourceIds
import app.ui.model.AnnotationType2
import app.ui.model.LegacyListAnnotation
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.Session
import com.solvirel.app.AppTestRunner
import com.solvirel.app.document.EpubReaderActivity
import com.solvirel.app.viewer.DocumentViewActivity
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.AnnotationType
import com.solvirel.presentation.document.EpubReaderFragment
import com.solvirel.presentation.document.NotesBookmarksFragment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The notes and bookmarks list of the document open in the reader, as the notes screen's view model loads it. */
@RunWith(AppTestRunner::class)
class NotesListTest {

    private val server = LocalApiServer.start(0, null).also { ApiClient.configureHost("http", it.authority, "/api/v2/") }

    @After
    fun stopServer() = server.stop()

    /** The stored PDF, open in the page reader: the reader reports it as the open document. */
    private fun openStoredPdf(): DocumentViewActivity {
        store(1006)
        return Robolectric.buildActivity(DocumentViewActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DocumentViewActivity::class.java).putExtra("doc_id", 1006)).setup().get()
    }

    /** Stores the document as documents/info answers it. */
    private fun store(id: Int) {
        ApiClient.get(ApiRequest.DocumentInfoRequest.createForIds(id)).executeSync()
        val stored = CountDownLatch(1)
        DatabaseWorker.post { stored.countDown() }
        assertTrue(stored.await(5, TimeUnit.SECONDS))
    }

    private fun listed(count: Int): List<LegacyListAnnotation> {
        val notes = NotesViewModel()
        for (i in 0 until 100) {
            if (notes.notes.value?.size == count) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return notes.notes.value!!
    }

    @Test
    fun theOpenDocumentsAnnotationsAreListedNewestFirst() {
        openStoredPdf()

        // A highlight with a note on the same words, and an older bookmark; another book's note.
        val annotations = ServiceLocator.get().getLibraryDao()
        runBlocking {
            annotations.insertAnnotation(Annotation(null, 1, 200, 1006, 2, 10, 40, "the words", "", AnnotationType.HIGHLIGHT, 0, null, null)).first()
            annotations.insertAnnotation(Annotation(null, 2, 300, 1006, 2, 10, 40, "the words", "", AnnotationType.NOTE, 0, "my note", null)).first()
            annotations.insertAnnotation(Annotation(null, 3, 100, 1006, 0, 0, 5, "start", "", AnnotationType.BOOKMARK, 0, null, null)).first()
            annotations.insertAnnotation(Annotation(null, 4, 400, 1001, 1, 0, 5, "elsewhere", "", AnnotationType.NOTE, 0, "other", null)).first()
        }

        val rows = listed(4)
        assertEquals(listOf(AnnotationType2.FILTER_INDICATOR, AnnotationType2.NOTE, AnnotationType2.HIGHLIGHT, AnnotationType2.BOOKMARK), rows.map { it.type })
        assertEquals("my note", rows[1].note)
        // The note on a highlight shows no page of its own; the highlight does.
        assertNull(rows[1].pageNum)
        assertNotNull(rows[2].pageNum)
    }

    private fun logIn() {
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
    }

    @Test
    fun aPageBookmarkedInTheReaderIsListed() {
        logIn()
        val reader = openStoredPdf()
        reader.findViewById<View>(ResourceIds.bookmarkButton)!!.performClick()

        assertEquals(listOf(AnnotationType2.FILTER_INDICATOR, AnnotationType2.BOOKMARK), listed(2).map { it.type })
    }

    /** Picks the reader menu's notes and bookmarks item: the notes screen goes over the reader. */
    private fun assertNotesItemOpensTheNotesScreen(reader: FragmentActivity) {
        BookmarksMenuPresenter().performSelected()

        var notes: Fragment? = null
        for (i in 0 until 100) {
            notes = reader.supportFragmentManager.fragments.lastOrNull { it is NotesBookmarksFragment }
            if (notes?.isResumed == true) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(notes!!.isResumed && notes.requireView().isShown)
    }

    /** The reader menu's notes and bookmarks item, picked while the stored PDF is open. */
    @Test
    fun theReadersNotesItemOpensTheNotesScreen() {
        logIn()
        assertNotesItemOpensTheNotesScreen(openStoredPdf())
    }

    /** The EPUB book open in the EPUB reader, with the extras its book page starts it with: its notes screen opens. */
    @Test
    fun theEpubReadersBookHasItsNotesScreen() {
        logIn()
        store(1001)
        val reader = Robolectric.buildActivity(EpubReaderActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), EpubReaderActivity::class.java).putExtra("doc_id", 1001)).setup().get()
        val documents = (reader.supportFragmentManager.findFragmentByTag("EpubReaderFragment") as EpubReaderFragment).documentRepository
        for (i in 0 until 100) {
            if (documents.docEvents.replayCache.lastOrNull()?.document?.docId == 1001) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotesItemOpensTheNotesScreen(reader)
    }
}
