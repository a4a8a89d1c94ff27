// Stand-in: the image loader's LRU file cache (the library is not served).
package diskcache

import java.io.Closeable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okio.FileSystem
import okio.Path

/**
 * Entries of [valueCount] files each in [directory], at most [maxSize] bytes in all: past it, the
 * least recently used entries that nobody is reading or writing are deleted on [dispatcher]. A
 * write goes to temporary files that replace the entry's files only on commit. The directory is
 * emptied when it was written by another [appVersion] or [valueCount].
 */
class DiskLruCache(
    private val fileSystem: FileSystem,
    private val directory: Path,
    dispatcher: CoroutineDispatcher,
    private val maxSize: Long,
    private val appVersion: Int,
    private val valueCount: Int,
) {
    private val entries = LinkedHashMap<String, Entry>(0, 0.75f, true)
    private val cleanupScope = CoroutineScope(SupervisorJob() + dispatcher)
    private var initialized = false

    @Synchronized
    fun edit(key: String): Editor? {
        initialize()
        val entry = entries.getOrPut(key) { Entry(key) }
        if (entry.editor != null) return null
        return Editor(entry).also { entry.editor = it }
    }

    @Synchronized
    operator fun get(key: String): SnapshotRecord? {
        initialize()
        val entry = entries[key] ?: return null
        if (!entry.readable || entry.cleanFiles.any { !fileSystem.exists(it) }) return null
        entry.readers++
        return SnapshotRecord(entry)
    }

    private fun initialize() {
        if (initialized) return
        fileSystem.createDirectories(directory)
        val versionFile = directory / VERSION_FILE
        val version = "$appVersion $valueCount"
        val stored = if (fileSystem.exists(versionFile)) fileSystem.read(versionFile) { readUtf8() } else null
        if (stored != version) {
            fileSystem.list(directory).forEach { fileSystem.delete(it, mustExist = false) }
            fileSystem.write(versionFile) { writeUtf8(version) }
        }
        // Unfinished writes are dropped; complete entries come back oldest write first.
        val files = fileSystem.list(directory).filter { it != versionFile }
        files.filter { it.name.endsWith(DIRTY_SUFFIX) }.forEach { fileSystem.delete(it, mustExist = false) }
        files.filter { !it.name.endsWith(DIRTY_SUFFIX) }
            .groupBy { it.name.substringBeforeLast('.') }
            .map { (key, _) -> Entry(key) }
            .partition { entry -> entry.cleanFiles.all { fileSystem.exists(it) } }
            .let { (complete, partial) ->
                partial.forEach { entry -> entry.cleanFiles.forEach { fileSystem.delete(it, mustExist = false) } }
                complete.sortedBy { entry -> fileSystem.metadataOrNull(entry.cleanFiles[0])?.lastModifiedAtMillis ?: 0L }
                    .forEach { entry ->
                        entry.readable = true
                        entries[entry.key] = entry
                    }
            }
        initialized = true
    }

    private fun completeEdit(entry: Entry, success: Boolean) {
        entry.editor = null
        for (i in 0 until valueCount) {
            val dirty = entry.dirtyFiles[i]
            if (success && fileSystem.exists(dirty)) {
                fileSystem.atomicMove(dirty, entry.cleanFiles[i])
            } else {
                fileSystem.delete(dirty, mustExist = false)
            }
        }
        if (success) {
            // A new entry whose write left a value out gets it empty.
            entry.cleanFiles.forEach { if (!fileSystem.exists(it)) fileSystem.write(it) {} }
            entry.readable = true
        } else if (!entry.readable) {
            entries.remove(entry.key)
        }
        launchTrim()
    }

    private fun launchTrim() {
        cleanupScope.launch { trimToSize() }
    }

    @Synchronized
    private fun trimToSize() {
        var size = entries.values.filter { it.readable }.sumOf { it.size() }
        val eldestFirst = entries.values.iterator()
        while (size > maxSize && eldestFirst.hasNext()) {
            val entry = eldestFirst.next()
            if (!entry.readable || entry.editor != null || entry.readers > 0) continue
            size -= entry.size()
            entry.cleanFiles.forEach { fileSystem.delete(it, mustExist = false) }
            eldestFirst.remove()
        }
    }

    internal inner class Entry(val key: String) {
        val cleanFiles = List(valueCount) { directory / "$key.$it" }
        val dirtyFiles = List(valueCount) { directory / "$key.$it$DIRTY_SUFFIX" }
        var readable = false
        var editor: Editor? = null
        var readers = 0

        fun size(): Long = cleanFiles.sumOf { fileSystem.metadataOrNull(it)?.size ?: 0L }
    }

    /** A write of one entry: each [file] is written, then [commitAndGet] or [abort]. */
    inner class Editor internal constructor(private val entry: Entry) {
        private var closed = false

        /** The file to write value [index] to; it exists, empty, until written. */
        fun file(index: Int): Path = synchronized(this@DiskLruCache) {
            check(!closed) { "editor is closed" }
            val file = entry.dirtyFiles[index]
            if (!fileSystem.exists(file)) fileSystem.write(file) {}
            file
        }

        fun commitAndGet(): SnapshotRecord? = synchronized(this@DiskLruCache) {
            complete(true)
            get(entry.key)
        }

        fun abort() = synchronized(this@DiskLruCache) { complete(false) }

        private fun complete(success: Boolean) {
            check(!closed) { "editor is closed" }
            closed = true
            completeEdit(entry, success)
        }
    }

    /** A read of one entry; its files are not deleted before [close]. */
    inner class SnapshotRecord internal constructor(private val entry: Entry) : Closeable {
        private var closed = false

        fun file(index: Int): Path {
            check(!closed) { "snapshot is closed" }
            return entry.cleanFiles[index]
        }

        override fun close() = synchronized(this@DiskLruCache) {
            if (!closed) {
                closed = true
                entry.readers--
                launchTrim()
            }
        }

        fun closeAndEdit(): Editor? = synchronized(this@DiskLruCache) {
            close()
            edit(entry.key)
        }
    }

    private companion object {
        const val VERSION_FILE = "version"
        const val DIRTY_SUFFIX = ".tmp"
    }
}
