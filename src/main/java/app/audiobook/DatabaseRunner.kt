package app.audiobook

import app.data.dao.LibraryDao
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The download syncer: once a logout has cleared the session, deletes every download row on
 * dispatcher, blocking the caller until it is done.
 */
class DatabaseRunner(
    val database: LibraryDao,
    val dispatcher: kotlin.coroutines.CoroutineContext
) : SyncCallback {

    override fun onComplete(): Unit = runBlocking {
        withContext(dispatcher) {
            database.deleteAllDownloads()
        }
    }
}
