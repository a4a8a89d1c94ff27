/*
 * Maps HttpMethod to and from its enum name; an unknown stored name makes valueOf throw.
 */
package app.data.converters

import androidx.room.TypeConverter
import app.api.request.HttpMethod

/**
 * Stores an [HttpMethod] by its name.
 */
class MethodTypeConverter {
    @TypeConverter
    fun fromString(value: String?): HttpMethod? = value?.let { HttpMethod.valueOf(it) }

    @TypeConverter
    fun fromMethod(method: HttpMethod?): String? = method?.name
}
