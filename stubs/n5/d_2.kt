// Stand-in: the monitoring SDK's file orchestrator (not served) under its short name: which file to write or read next.
package n5

import java.io.File

interface d_2 {
    fun c(): File?

    /** The file to write into; the orchestrator may start a new one. */
    fun b(createAllowed: Boolean = false): File?

    fun a(file: File): File?

    /** A file to read, other than [excludeFiles]. */
    fun d(excludeFiles: Set<File>): File?
}
