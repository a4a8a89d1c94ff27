/*
 * Decodes a JSON string into CalleVanInfo. The two expected parse failures become a null result
 * after an error log to maintainers and telemetry.
 */
package callevan

import com.google.gson.JsonParseException
import deserialization.Deserializer
import logging.InternalLogger
import java.util.Locale

internal class CalleVanDecoder(private val internalLogger: InternalLogger) :
    Deserializer<String, CalleVanInfo> {

    /** @inheritdoc */
    override fun deserialize(model: String): CalleVanInfo? {
        // Parse failures of type JsonParseException or IllegalStateException are logged to maintainers and
        // telemetry and returned as null. Any other exception still propagates to the caller.
        return try {
            // Parsing is left entirely to CalleVanInfo.parse, and its return value is passed back
            // unchanged.
            CalleVanInfo.parse(model)
        } catch (e: JsonParseException) {
            // The message lambda builds its text only when the logger evaluates it, and the text
            // contains the full raw input.
            internalLogger.log(
                InternalLogger.Level.ERROR,
                listOf(
                    InternalLogger.Target.MAINTAINER,
                    InternalLogger.Target.TELEMETRY
                ),
                { DESERIALIZATION_ERROR_MESSAGE.format(Locale.US, model) },
                e
            )
            null
        } catch (e: IllegalStateException) {
            internalLogger.log(
                InternalLogger.Level.ERROR,
                listOf(
                    InternalLogger.Target.MAINTAINER,
                    InternalLogger.Target.TELEMETRY
                ),
                { DESERIALIZATION_ERROR_MESSAGE.format(Locale.US, model) },
                e
            )
            null
        }
    }

    companion object {
        /**
         * This template has a single %s slot, which is filled with the raw model string using
         * Locale.US.
         */
        internal const val DESERIALIZATION_ERROR_MESSAGE =
            "Error while trying to deserialize the NDK Crash info: %s"
    }
}
