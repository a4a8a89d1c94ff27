package app.notes

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import apiserver.LocalApiServer
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.di3.ServiceLocator
import app.annotation.EditAction
import app.annotation.NoteCreation
import app.model.DocumentFormat
import app.reader.epub.ViewerCallbacks
import app.reader.epub.ViewerState
import app.reader.menu2.BookmarkViewModel
import app.reader.menu2.BookmarksMenuPresenter
import app.resources.ResourceIds
import app.ui.model.AnnotationType2
import app.ui.model.LegacyListAnnotation
import app.ui.model.NoteCreationViewModel
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.TokenResponse
import com.solvirel.app.AppStart
import com.solvirel.app.AppTestRunner
import com.solvirel.app.R
import com.solvirel.app.document.EpubReaderActivity
import com.solvirel.app.viewer.DocumentViewActivity
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.AnnotationType
import com.solvirel.external.epubviewer.impl.EpubViewerListener
import com.solvirel.presentation.document.EpubReaderFragment
import com.solvirel.presentation.document.EpubReaderView
import com.solvirel.presentation.document.NoteEditorFragment
import com.solvirel.presentation.document.NotesBookmarksFragment
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
import org.robolectric.shadows.ShadowWebView

/**
 * The notes and bookmarks list of the document open in the reader, as the notes screen's view model loads it,
 * and the EPUB reader that they are made in: its end of a preview and its close.
 */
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

    @Test
    fun aPageBookmarkedInTheReaderIsListed() {
        AppStart.signIn()
        val reader = openStoredPdf()
        reader.findViewById<View>(ResourceIds.bookmarkButton)!!.performClick()

        assertEquals(listOf(AnnotationType2.FILTER_INDICATOR, AnnotationType2.BOOKMARK), listed(2).map { it.type })
    }

    /**
     * A stored highlight swiped away in the page reader's annotations list (opened from its overflow
     * menu): the highlight is gone from the store.
     */
    @Test
    fun aHighlightSwipedAwayInTheReadersListIsDeletedFromTheStore() {
        AppStart.signIn()
        val annotations = ServiceLocator.get().getLibraryDao()
        runBlocking { annotations.insertAnnotation(Annotation(null, 1, 200, 1006, 0, 10, 40, "the words", "", AnnotationType.HIGHLIGHT, 0, null, null)).first() }
        val reader = openStoredPdf()
        assertTrue(shadowOf(reader).clickMenuItem(R.id.menuOverflow))
        reader.findViewById<View>(R.id.overflow_bookmarks_button).performClick()
        var list: RecyclerView? = null
        for (i in 0 until 100) {
            list = reader.supportFragmentManager.findFragmentById(R.id.chaptersContainer)?.view?.findViewById(ResourceIds.recyclerView)
            if (list?.adapter?.itemCount == 2) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }

        // A swipe from right to left across the highlight's row (below the sort header).
        val row = list!!.findViewHolderForAdapterPosition(1)!!.itemView
        val y = row.top + row.height / 2f
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, list.width * 0.9f, y, 0))
        for (i in 8 downTo 1) list.dispatchTouchEvent(MotionEvent.obtain(time, time + (9 - i) * 10L, MotionEvent.ACTION_MOVE, list.width * i / 10f, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 90, MotionEvent.ACTION_UP, list.width * 0.1f, y, 0))

        var highlights: List<Annotation> = emptyList()
        for (i in 0 until 100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            highlights = runBlocking { annotations.getAnnotationsByType(1006, AnnotationType.HIGHLIGHT).first() }
            if (highlights.isEmpty()) break
        }
        assertEquals(emptyList<Annotation>(), highlights)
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
        AppStart.signIn()
        assertNotesItemOpensTheNotesScreen(openStoredPdf())
    }

    /** The EPUB book open in the EPUB reader, with the extras its book page starts it with. */
    private fun openStoredEpub(id: Int = 1001): EpubReaderActivity {
        store(id)
        // The book's access token, as its download stores it.
        DocumentsDbAdapter.getInstance().setToken(id.toLong(), TokenResponse(1, "token-$id", false, "epub-$id"))
        // A device has a screen brightness, which the viewer's settings start from.
        Settings.System.putInt(RuntimeEnvironment.getApplication().contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128)
        val reader = Robolectric.buildActivity(EpubReaderActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), EpubReaderActivity::class.java).putExtra("doc_id", id)).setup().get()
        val documents = epubFragment(reader).documentRepository
        for (i in 0 until 100) {
            if (documents.docEvents.replayCache.lastOrNull()?.document?.docId == id) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return reader
    }

    private fun epubFragment(reader: FragmentActivity) = reader.supportFragmentManager.findFragmentByTag("EpubReaderFragment") as EpubReaderFragment

    /** The EPUB book open in the EPUB reader: its notes screen opens. */
    @Test
    fun theEpubReadersBookHasItsNotesScreen() {
        AppStart.signIn()
        assertNotesItemOpensTheNotesScreen(openStoredEpub())
    }

    /** The EPUB viewer's page in the reader's web view, once the viewer has started it and handed it its `android` bridge. */
    private fun viewerPage(reader: FragmentActivity): ShadowWebView {
        val page = shadowOf((epubFragment(reader).requireView() as EpubReaderView).contentView)
        for (i in 0 until 100) {
            if (page.getJavascriptInterface("android") != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return page
    }

    /**
     * The reader menu's bookmark item over a page that the EPUB viewer's page has drawn: the page answers
     * the preview of the page's first words through its `android` bridge, and the bookmark is stored and listed.
     */
    @Test
    fun aPageBookmarkedInTheEpubReaderIsListed() {
        AppStart.signIn()
        val page = viewerPage(openStoredEpub())
        val bridge = page.getJavascriptInterface("android") as EpubViewerListener
        bridge.onRedraw(0, true, 0.1f, 1f, true, true, 200, 0f, 1f, 1200, 1490, 10, 2000, false, 4, 350, "[]")
        for (i in 0 until 100) {
            if (bridge.readerStatusFlow.value.loadingState == ViewerState.DISPLAYED) break
            Thread.sleep(50)
        }

        BookmarkViewModel().performSelected()
        val annotations = ServiceLocator.get().getLibraryDao()
        var bookmarks: List<Annotation> = emptyList()
        for (i in 0 until 100) {
            if (page.lastLoadedUrl.contains("previewFromOffset")) bridge.onGetPreviewMetadataFromCharacterOffset("{\"type\":\"TEXT\",\"preview\":\"The harbor was quiet\"}", 1200, 4)
            bookmarks = runBlocking { annotations.getAnnotationsByType(1001, AnnotationType.BOOKMARK).first() }
            if (bookmarks.isNotEmpty()) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val bookmark = bookmarks.single()
        assertEquals(listOf(1200, 1490, 4, "The harbor was quiet"), listOf(bookmark.start_offset, bookmark.end_offset, bookmark.page_number, bookmark.preview_text))
        assertEquals(listOf(AnnotationType2.FILTER_INDICATOR, AnnotationType2.BOOKMARK), listed(2).map { it.type })
    }

    /**
     * Words selected in the EPUB viewer's page, then a note saved in the note editor that the reader's
     * note action opens: the viewer's page answers the selection's offsets through its `android` bridge,
     * and the highlight and its note are stored and listed.
     */
    @Test
    fun aNoteOnTheEpubViewersSelectionStoresItsHighlight() {
        AppStart.signIn()
        val reader = openStoredEpub()
        val page = viewerPage(reader)
        val bridge = page.getJavascriptInterface("android") as EpubViewerListener
        bridge.updateSelectionUi("the selected words", 10f, 20f, 110f, 40f, true)
        // The reader takes the page's selection events one at a time; then the selection stands.
        for (i in 0 until 100) {
            if (bridge.readerStatusFlow.value.selectedText != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The reader's note action on the selection.
        val editAction = epubFragment(reader).viewModel.editAction
        CoroutineScope(Dispatchers.IO).launch {
            editAction.launch(EditAction.EditActionBase.EditFromReader(null, true, DocumentFormat.EPUB))
        }
        var editor: Fragment? = null
        for (i in 0 until 100) {
            editor = reader.supportFragmentManager.fragments.lastOrNull { it is NoteEditorFragment }
            if (editor?.isResumed == true) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        editor!!.requireView().findViewById<EditText>(R.id.editText).setText("my note")
        editor.requireView().findViewById<View>(R.id.secondaryButton).performClick()

        // The page answers the selection's offsets each time the app asks for them.
        val annotations = ServiceLocator.get().getLibraryDao()
        var highlights: List<Annotation> = emptyList()
        for (i in 0 until 100) {
            if (page.lastLoadedUrl.contains("getSelectionOffsets")) bridge.onGetTextSelectionMetadata(120, 138, 10, 20, 110, 40, 3, "the selected words", true)
            highlights = runBlocking { annotations.getAnnotationsByType(1001, AnnotationType.HIGHLIGHT).first() }
            if (highlights.isNotEmpty()) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val highlight = highlights.single()
        assertEquals(listOf(120, 138, 3, "the selected words"), listOf(highlight.start_offset, highlight.end_offset, highlight.page_number, highlight.preview_text))
        // Made in the same second, the two are listed in either order.
        val rows = listed(3).associateBy { it.type }
        assertEquals(setOf(AnnotationType2.FILTER_INDICATOR, AnnotationType2.NOTE, AnnotationType2.HIGHLIGHT), rows.keys)
        assertEquals("my note", rows[AnnotationType2.NOTE]!!.note)
    }

    /**
     * A stored highlight of the book open in the EPUB reader, edited as a highlight only with new words:
     * the stored highlight takes the words, and no second highlight is made.
     */
    @Test
    fun aHighlightEditedAsAHighlightOnlyIsUpdatedInPlace() {
        AppStart.signIn()
        openStoredEpub()
        val annotations = ServiceLocator.get().getLibraryDao()
        val stored = runBlocking { annotations.insertAnnotation(Annotation(null, 1, 200, 1001, 3, 120, 138, "the selected words", "", AnnotationType.HIGHLIGHT, 0, null, null)).first() }!!

        val save = NoteCreationViewModel().apply { ServiceLocator.get().inject(this) }.editNote
        val result = runBlocking {
            withTimeout(10_000) {
                save.launch(NoteCreation.NoteRequest.TimedRequest(NoteCreation.NoteFormat.HIGHLIGHT_ONLY,
                    NoteCreation.HighlightSource.TextHighlightSource("the chosen words"), null, stored._id!!, NoteCreation.DocSource.LibraryDocSource))
            }
        }

        assertEquals(NoteCreation.NoteResult.SUCCESS, result)
        val highlights = runBlocking { annotations.getAnnotationsByType(1001, AnnotationType.HIGHLIGHT).first() }
        assertEquals(listOf(stored._id to "the chosen words"), highlights.map { it._id to it.preview_text })
    }

    /** A stored note of the PDF open in the page reader, saved again from the note editor: the new text is stored. */
    @Test
    fun aPdfsNoteEditedInTheNoteEditorIsSaved() {
        AppStart.signIn()
        openStoredPdf()
        val annotations = ServiceLocator.get().getLibraryDao()
        val stored = runBlocking { annotations.insertAnnotation(Annotation(null, 2, 300, 1006, 2, 10, 40, "the words", "", AnnotationType.NOTE, 0, "my note", null)).first() }!!

        val save = NoteCreationViewModel().apply { ServiceLocator.get().inject(this) }.editNote
        val result = runBlocking {
            withTimeout(10_000) {
                save.launch(NoteCreation.NoteRequest.TimedRequest(NoteCreation.NoteFormat.NOTE_AND_HIGHLIGHT,
                    NoteCreation.HighlightSource.TextHighlightSource("the words"), "my new note", stored._id!!, NoteCreation.DocSource.LibraryDocSource))
            }
        }

        assertEquals(NoteCreation.NoteResult.SUCCESS, result)
        assertEquals(listOf("my new note"), runBlocking { annotations.getAnnotationsByType(1006, AnnotationType.NOTE).first() }.map { it.note })
    }

    /**
     * The EPUB viewer's page scrolled beyond its bounds in a book that the reader may only preview (no
     * subscription): the end-of-preview page goes over the reader.
     */
    @Test
    fun theEndOfAnEpubPreviewOpensOverTheReader() {
        AppStart.signIn()
        val reader = openStoredEpub()
        (viewerPage(reader).getJavascriptInterface("android") as ViewerCallbacks).onScrolledBeyond()

        var endOfPreview: Fragment? = null
        for (i in 0 until 100) {
            endOfPreview = reader.supportFragmentManager.findFragmentByTag("EndOfPreviewEpubFragment")
            if (endOfPreview?.isResumed == true) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(endOfPreview!!.isResumed && endOfPreview.requireView().isShown)
    }

    /** The EPUB reader closed with back: its viewer is let go, and the viewer starts again in the next EPUB book's reader. */
    @Test
    fun aSecondEpubBookOpensAfterTheFirstReaderCloses() {
        AppStart.signIn()
        val first = openStoredEpub()
        viewerPage(first)
        first.onBackPressedDispatcher.onBackPressed()
        for (i in 0 until 100) {
            if (first.isFinishing) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(first.isFinishing)

        assertNotNull(viewerPage(openStoredEpub(1002)).getJavascriptInterface("android"))
    }
}
