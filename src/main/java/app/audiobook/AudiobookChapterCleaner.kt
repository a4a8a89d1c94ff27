/*
 * Responds to a change notification by running the DAO's getAllCollections call on the given
 * dispatcher and blocking the calling thread until it returns.
 */
package app.audiobook

import app.data.dao.LibraryDao
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class AudiobookChapterCleaner(
    val database: LibraryDao,
    val dispatcher: kotlin.coroutines.CoroutineContext
) : ChapterListener {

    override fun onChanged(): Unit = runBlocking {
        withContext(dispatcher) {
            database.getAllCollections()
        }
    }
}
