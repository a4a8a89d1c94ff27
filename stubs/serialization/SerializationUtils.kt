// Stand-in: the monitoring SDK's serialization helper (not served) that its file writers call.
package serialization

import logging.InternalLogger

object SerializationUtils {
    /** The model as UTF-8 bytes; null, logged, when the serializer fails or writes nothing. */
    fun <T : Any> serialize(serializer: Serializer<T>, data: T, internalLogger: InternalLogger): ByteArray? = try {
        serializer.serialize(data)?.toByteArray(Charsets.UTF_8)
    } catch (e: Throwable) {
        internalLogger.log(
            InternalLogger.Level.ERROR,
            listOf(InternalLogger.Target.USER, InternalLogger.Target.TELEMETRY),
            { "Error serializing ${data.javaClass.simpleName} model" },
            e
        )
        null
    }
}
