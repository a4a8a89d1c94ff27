/*
 * Base serializer that removes one named key from a JSON object while decoding, before the wrapped
 * serializer reads it; encoding passes through unchanged.
 */
package devicemonitor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer

abstract class FieldRemovingSerializer<T>(
    serializer: KSerializer<T>,
    private val fieldToRemove: String
) : JsonTransformingSerializer<T>(serializer) {

    override fun transformDeserialize(element: JsonElement): JsonElement {
        // For example, with field "x", {"a":1,"x":2} becomes {"a":1}; non-objects pass through as
        // is.
        return if (element is JsonObject && element.containsKey(fieldToRemove)) {
            val map: MutableMap<String, JsonElement> = mutableMapOf()
            element.forEach {
                if (it.key != fieldToRemove) {
                    map[it.key] = it.value
                }
            }
            JsonObject(map)
        } else element
    }
}
