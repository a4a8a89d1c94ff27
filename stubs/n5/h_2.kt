// Stand-in: the monitoring SDK's file writer (not served) under its short name.
package n5

import java.io.File

interface h_2 {
    /** Writes [data] into [file], after what it holds when [append]; false when the write failed. */
    fun b(file: File, data: ByteArray, append: Boolean): Boolean
}
