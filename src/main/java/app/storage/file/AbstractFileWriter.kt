/*
 * Serializes elements and writes their bytes to the file chosen by the orchestrator, within a size
 * limit taken from the persistence config. Elements are dropped quietly when serialization returns
 * null or the orchestrator gives no file. Oversized elements are dropped with an error log. Writes
 * are serialized by locking on the instance.
 */
package app.storage.file

import java.util.Locale
import logging.InternalLogger
import serialization.SerializationUtils

abstract class AbstractFileWriter<T : Any>(
    private val fileOrchestrator: n5.d_2,
    private val serializer: serialization.Serializer<T>,
    private val fileWriter: n5.h_2,
    private val internalLogger: InternalLogger,
    private val filePersistenceConfig: n5.e_2
) : l5.h_2<T> {
  override fun a(element: T) {
    serializeAndWrite(element)
  }

  /** @return the file persistence config. */
  fun getPersistenceConfig(): n5.e_2 {
    return filePersistenceConfig
  }

  private fun serializeAndWrite(data: T) {
    // A null result from serialization ends the call; nothing is written.
    val bytes = SerializationUtils.serialize(serializer, data, internalLogger) ?: return

    // The lock makes the size check, the file lookup and the write run as one step per instance.
    synchronized(this) { writeBytes(bytes) }
  }

  private fun writeBytes(bytes: ByteArray): Boolean {
    if (!checkItemSize(bytes.size)) {
      return false
    }
    // With no file available, the element is dropped without a log entry.
    val file = fileOrchestrator.b() ?: return false
    return fileWriter.b(file, bytes, false)
  }

  private fun checkItemSize(size: Int): Boolean {
    // A size equal to the limit passes: with a limit of 100, 100 bytes are written and 101 bytes
    // are logged and dropped.
    return if (size <= filePersistenceConfig.f()) {
      true
    } else {
      internalLogger.log(
          InternalLogger.Level.ERROR,
          listOf(InternalLogger.Target.USER, InternalLogger.Target.TELEMETRY),
          { String.format(Locale.US, "Can't write data with size %d (max item size is %d)", size, filePersistenceConfig.f()) },
      )
      false
    }
  }

  companion object
}
