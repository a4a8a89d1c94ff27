// Stand-in: the image loader's disk cache interface (the library is not served), under the names diskcache/DiskCache.kt gives it.
package diskcache

import okio.FileSystem
import okio.Path

/** Entries of two files each, a metadata file and a data file, kept in [fileSystem]. */
interface Cache2 {
    val fileSystem: FileSystem

    /** Starts writing the entry for [key]; null while another write of it is open. */
    fun openSnapshot(key: String): Snapshot?

    /** Reads the entry for [key]; null when there is none. */
    fun openEditor(key: String): Entry?

    /** An entry being written: its files, then [snapshot] commits it or [abort] drops the write. */
    interface Snapshot {
        val metadata: Path
        val data: Path

        /** Commits the write and reads the entry back. */
        val snapshot: Entry?

        fun abort()
    }

    /** A written entry being read; its files stay in place until [close]. */
    interface Entry {
        val metadata: Path
        val data: Path

        /** Closes this read and starts writing the entry. */
        fun edit(): Snapshot?

        fun close()
    }
}
