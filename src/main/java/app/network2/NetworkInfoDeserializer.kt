package app.network2

import com.google.gson.JsonParseException
import deserialization.Deserializer
import java.util.Locale
import logging.InternalLogger
import networkinfo.NetworkInfo

class NetworkInfoDeserializer(private val internalLogger: InternalLogger) : Deserializer<String, NetworkInfo> {

    /**
     * Returns null when fromJson throws JsonParseException, after logging the raw model to maintainers and
     * telemetry. Any other exception still propagates.
     */
    override fun deserialize(model: String): NetworkInfo? {
        var networkInfo: NetworkInfo? = null
        try {
            networkInfo = NetworkInfo.fromJson(model)
        } catch (e: JsonParseException) {
            internalLogger.log(
                InternalLogger.Level.ERROR,
                listOf(InternalLogger.Target.MAINTAINER, InternalLogger.Target.TELEMETRY),
                { "Error while trying to deserialize the NetworkInfo: %s".format(Locale.US, model) },
                e
            )
        }

        return networkInfo
    }

    companion object
}
