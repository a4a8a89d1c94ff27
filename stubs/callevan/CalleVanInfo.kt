// Stand-in for the RUM SDK's NDK crash info (not served): the native crash record as the JSON object it is stored as.
package callevan

import com.google.gson.JsonObject
import com.google.gson.JsonParser

class CalleVanInfo(val json: JsonObject) {
    companion object {
        /** Throws JsonParseException for malformed text and IllegalStateException when it is not an object. */
        @JvmStatic
        fun parse(jsonString: String): CalleVanInfo = CalleVanInfo(JsonParser.parseString(jsonString).asJsonObject)
    }
}
