// Stand-in: the monitoring SDK's network info record (the SDK is not served); no caller sets or reads a field of it.
package networkinfo

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser

/** The device's network as the monitoring SDK stores it, written and read as a JSON object. */
class NetworkInfo {
    fun toJson(): JsonElement = JsonObject()

    companion object {
        /** Throws JsonParseException when [jsonString] is not a JSON object. */
        @JvmStatic
        fun fromJson(jsonString: String): NetworkInfo {
            val element = JsonParser.parseString(jsonString)
            if (!element.isJsonObject) throw JsonParseException("Unable to parse json into type NetworkInfo")
            return NetworkInfo()
        }
    }
}
