/*
 * Stores cache entries on disk through a DiskLruCache limited to maxSize bytes, with each entry
 * holding two files: index 0 for metadata and index 1 for data. Caller keys are hashed before
 * every lookup. EditorImpl wraps a write in progress and SnapshotImpl a readable entry, and each
 * can turn into the other.
 */
package diskcache

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCache constructor(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    dispatcher: CoroutineDispatcher
) : Cache2 {

    private val diskLruCache = DiskLruCache(
        fileSystem = fileSystem,
        directory = directory,
        dispatcher = dispatcher,
        maxSize = maxSize,
        appVersion = 1,
        valueCount = 2
    )

    /**
     * SHA-256 hex gives every key, whatever its length or characters, a fixed 64-character
     * lowercase name.
     */
    private fun hashKey(key: String): String {
        return key.encodeUtf8().sha256().hex()
    }

    override fun openSnapshot(key: String): Cache2.Snapshot? {
        return diskLruCache.edit(hashKey(key))?.let { EditorImpl(it) }
    }

    override fun openEditor(key: String): Cache2.Entry? {
        return diskLruCache.get(hashKey(key))?.let { SnapshotImpl(it) }
    }

    private class EditorImpl(private val editor: DiskLruCache.Editor) : Cache2.Snapshot {
        override val metadata: Path
            get() = editor.file(0)

        override val data: Path
            get() = editor.file(1)

        /**
         * Each read commits the edit; null comes back when commitAndGet returns null.
         */
        override val snapshot: Cache2.Entry?
            get() = editor.commitAndGet()?.let { SnapshotImpl(it) }

        override fun abort() {
            editor.abort()
        }
    }

    private class SnapshotImpl(private val snapshot: DiskLruCache.SnapshotRecord) : Cache2.Entry {
        override val metadata: Path
            get() = snapshot.file(0)

        override val data: Path
            get() = snapshot.file(1)

        override fun edit(): Cache2.Snapshot? = snapshot.closeAndEdit()?.let { EditorImpl(it) }

        override fun close() {
            snapshot.close()
        }
    }

    companion object
}
