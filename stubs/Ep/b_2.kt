// kotlinx.serialization's Json under the short name the code uses (c decodes a string, b encodes a value); hands on to the served library.
package Ep

import kotlinx.serialization.json.Json
import zp.a_2
import zp.k_2

class b_2(val json: Json) {

    fun <T> c(deserializer: a_2<T>, string: String): T = json.decodeFromString(deserializer, string)

    @Suppress("UNCHECKED_CAST")
    fun b(serializer: k_2, value: Any?): String =
        json.encodeToString(serializer as kotlinx.serialization.SerializationStrategy<Any?>, value)
}
