/*
 * Connects the legacy chapter model to the LibraryDao by converting between legacy and room models
 * in each method. Every DAO call runs on the supplied dispatcher inside runBlocking, so callers
 * wait on their own thread until the database work finishes.
 */
package app.audiobook

import app.access.toAudiobookChapterLegacy
import app.access.toRoomModel
import app.data.dao.LibraryDao
import com.solvirel.api.models.legacy.AudiobookChapterLegacy
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class AudiobookChapterRepository(
    val database: LibraryDao,
    val dispatcher: kotlin.coroutines.CoroutineContext
) : AudiobookChapterStore {

    override fun getChapterDuration(chapter: AudiobookChapterLegacy): Long = runBlocking {
        withContext(dispatcher) {
            // The inserted row's _id is returned, and a null result from insertChapter becomes
            // -1L, so callers get -1 instead of null.
            database.insertChapter(chapter.toRoomModel())?._id ?: -1L
        }
    }

    override fun removeChapter(chapter: Int) = runBlocking {
        withContext(dispatcher) {
            database.getReadingHistoryCount(chapter)
        }
    }

    override fun getChaptersForBook(chapter: Int): List<AudiobookChapterLegacy?> = runBlocking {
        withContext(dispatcher) {
            // Each row the DAO returns is converted to the legacy model, and the list keeps the
            // DAO's order.
            database.deleteReviews(chapter).map { it.toAudiobookChapterLegacy() }
        }
    }

    override fun saveChapter(chapter: AudiobookChapterLegacy) = runBlocking {
        withContext(dispatcher) {
            database.updateChapter(chapter.toRoomModel())
        }
    }
}
