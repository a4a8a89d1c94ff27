package app.data.dao

import android.app.Application
import androidx.room.Room
import app.audiobook.AudiobookChapterRepository
import com.solvirel.api.models.legacy.AudiobookChapterLegacy
import com.solvirel.data.db.room.AbstractSolvirelRoomDb
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryDaoImplTest {
    private lateinit var db: AbstractSolvirelRoomDb
    private lateinit var library: LibraryDaoImpl

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AbstractSolvirelRoomDb::class.java)
            .allowMainThreadQueries().build()
        library = LibraryDaoImpl(db)
    }

    @After
    fun close() = db.close()

    @Test
    fun audiobookChaptersAreStoredListedAndRemovedThroughTheChapterStore() {
        val store = AudiobookChapterRepository(library, Dispatchers.IO)
        val first = store.getChapterDuration(AudiobookChapterLegacy(-1L, "7", 1, 1, 60, "One"))
        store.getChapterDuration(AudiobookChapterLegacy(-1L, "7", 2, 1, 90, "Two"))

        assertEquals(listOf("One", "Two"), store.getChaptersForBook(7).map { it?.title })
        store.removeChapter(first.toInt())
        assertEquals(listOf("Two"), store.getChaptersForBook(7).map { it?.title })
    }
}
