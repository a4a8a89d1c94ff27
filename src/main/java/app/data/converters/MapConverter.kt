/*
 * Round-trips a string-keyed map through Gson JSON for a Room column; null stays null.
 */
package app.data.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a transaction's request parameters as a JSON object.
 */
class MapConverter {
    private val gson = Gson()

    /**
     * Gson reads JSON numbers here as Double, so a stored 5 comes back as 5.0.
     */
    @TypeConverter
    fun fromString(value: String?): Map<String, Any?>? =
        value?.let { gson.fromJson(it, object : TypeToken<Map<String, Any?>>() {}.type) }

    @TypeConverter
    fun fromMap(map: Map<*, *>?): String? = map?.let { gson.toJson(it) }
}
