/*
 * Runs LibraryDaoImpl on a fresh in-memory Room database that is opened before each test and
 * closed after it. The DAO is reached through the stores built on it: the audiobook chapter
 * repository, the annotation calls and the transaction repository. Each test writes rows, reads
 * them back and checks which rows survive a removal or a sync.
 */
package app.data.dao

import android.app.Application
import androidx.room.Room
import app.api.request.WriteAction
import app.audiobook.AudiobookChapterRepository
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.legacy.AudiobookChapterLegacy
import com.solvirel.data.db.room.AbstractSolvirelRoomDb
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.AnnotationType
import com.solvirel.dataia.room.model.DocCollectionListing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import transactions.TransactionRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryDaoImplTest {
    private lateinit var db: AbstractSolvirelRoomDb
    private lateinit var library: LibraryDaoImpl

    @Before
    fun open() {
        // allowMainThreadQueries lets the blocking DAO calls run on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AbstractSolvirelRoomDb::class.java)
            .allowMainThreadQueries().build()
        library = LibraryDaoImpl(db)
    }

    @After
    fun close() = db.close()

    @Test
    fun audiobookChaptersAreStoredListedAndRemovedThroughTheChapterStore() {
        val store = AudiobookChapterRepository(library, Dispatchers.IO)
        // The value returned here is later passed to removeChapter as this chapter's id.
        val first = store.getChapterDuration(AudiobookChapterLegacy(-1L, "7", 1, 1, 60, "One"))
        store.getChapterDuration(AudiobookChapterLegacy(-1L, "7", 2, 1, 90, "Two"))

        // Both chapters belong to book 7 and come back in the order they were stored.
        assertEquals(listOf("One", "Two"), store.getChaptersForBook(7).map { it?.title })
        store.removeChapter(first.toInt())
        assertEquals(listOf("Two"), store.getChaptersForBook(7).map { it?.title })
    }

    /** The Room DAO runs some queries under other names; a document's annotations must not come back as collection listings. */
    @Test
    fun annotationsOfADocumentAreReadAndSyncedAsAnnotations() = runBlocking {
        // A collection listing for document 7 is stored first, so a query that returned listings
        // would show up in the checks below.
        db.getDocumentDao().upsertDocCollection(DocCollectionListing(null, 7, 0, 7))
        val note = Annotation(null, 70, 1, 7, 3, 0, 10, "text", "", AnnotationType.HIGHLIGHT, 0, null, null)
        // insertAnnotation returns a flow; its first item carries the stored row's _id.
        val id = library.insertAnnotation(note).first()?._id

        assertEquals(note, library.getAnnotation(7, 70))
        assertFalse(library.updateDocumentIds(7, listOf(note)))
        // After the sync call, the annotations of document 7 are still just the one inserted row.
        assertEquals(listOf(id), library.getAnnotationsForDocument(7).map { it._id })
    }

    /** Writes queued one after another are each stored until sent, and a sent one is removed alone. */
    @Test
    fun queuedTransactionsAreKeptApartUntilSent() {
        val store = TransactionRepository(library)
        // Two requests stamped 1 and 2; deleting the first must leave only the row stamped 2.
        val save = store.createTransaction(ApiClient.post(ApiRequest.LibraryDocumentsRequest.create(1002)), 1L, WriteAction.CREATE)
        store.createTransaction(ApiClient.delete(ApiRequest.LibraryUpdateRequest.create(1003)), 2L, WriteAction.DELETE)
        store.delete(save)
        assertEquals(listOf(2L), store.loadAll().map { it.createdAtTimestampInMs })
    }
}
