// Stand-in: Gson's stream types under the short names the code uses; each hands on to com.google.gson.stream.
package la

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

typealias a_2 = JsonReader

typealias b_2 = JsonToken

typealias c_2 = JsonWriter

/** peek. */
fun JsonReader.U0(): JsonToken = peek()

/** nextString. */
fun JsonReader.t0(): String = nextString()

/** value(String). */
fun JsonWriter.b1(value: String?): JsonWriter = value(value)
