/*
 * Hands out one fixed file, creating its parent directory first. c and a always return null.
 */
package app.storage.file

import java.io.File
import persistence.FileUtils

class SingleFileOrchestrator(private val file: File, private val internalLogger: logging.InternalLogger) :
    n5.d_2 {

  override fun c(): File? = null

  /**
   * createAllowed is ignored; the same file is returned every time.
   */
  override fun b(createAllowed: Boolean): File? {
    file.parentFile?.let { FileUtils.ensureDirectoryExists(it, internalLogger) }
    return file
  }

  override fun a(file: File): File? = null

  override fun d(excludeFiles: Set<File>): File? {
    file.parentFile?.let { FileUtils.ensureDirectoryExists(it, internalLogger) }
    // Returns null only when the one file is in the excluded set.
    return if (excludeFiles.contains(file)) null else file
  }
}
