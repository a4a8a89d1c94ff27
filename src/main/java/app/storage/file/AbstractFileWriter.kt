package app.storage.file

import java.util.Locale
import serialization.SerializationUtils

abstract class AbstractFileWriter(
    private val fileOrchestrator: n5.d_2,
    private val serializer: A5.c_2,
    private val fileWriter: n5.h_2,
    private val internalLogger: S4.a_2,
    private val filePersistenceConfig: n5.e_2
) : l5.h_2 {
  override fun a(element: Any) {
    serializeAndWrite(element)
  }

  /** @return the file persistence config. */
  fun getPersistenceConfig(): n5.e_2 {
    return filePersistenceConfig
  }

  private fun serializeAndWrite(data: Any) {
    // If serialization yields null, the element is dropped without writing.
    val bytes = SerializationUtils.serialize(serializer, data, internalLogger) ?: return

    // Locking on this makes the size check, file lookup and write run one thread at a time.
    synchronized(this) { writeBytes(bytes) }
  }

  private fun writeBytes(bytes: ByteArray): Boolean {
    // Items larger than f() bytes are logged and never written. A size equal to the limit passes.
    if (!checkItemSize(bytes.size)) {
      return false
    }
    // Without a file from the orchestrator, nothing is written.
    val file = fileOrchestrator.b() ?: return false
    return fileWriter.b(file, bytes, false)
  }

  private fun checkItemSize(size: Int): Boolean {
    return if (size <= filePersistenceConfig.f()) {
      true
    } else {
      internalLogger.b(
          S4.a_2.c_2.ERROR,
          listOf(S4.a_2.d_2.USER, S4.a_2.d_2.TELEMETRY),
          { String.format(Locale.US, "Can't write data with size %d (max item size is %d)", size, filePersistenceConfig.f()) },
      )
      false
    }
  }

  companion object
}
