// Stand-in: the monitoring SDK's file helpers (not served) that its file orchestrators call.
package persistence

import java.io.File
import logging.InternalLogger

object FileUtils {
    /** Makes [dir] and its parents when missing; false, logged, when that can't be done. */
    fun ensureDirectoryExists(dir: File, internalLogger: InternalLogger): Boolean = try {
        dir.isDirectory || dir.mkdirs()
    } catch (e: SecurityException) {
        internalLogger.log(
            InternalLogger.Level.ERROR,
            listOf(InternalLogger.Target.MAINTAINER),
            { "Unable to create directory ${dir.path}" },
            e
        )
        false
    }
}
