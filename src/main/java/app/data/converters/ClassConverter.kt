package app.data.converters

import androidx.room.TypeConverter

/**
 * Stores a class by its binary name. A name that no longer resolves reads back as null.
 */
class ClassConverter {
    @TypeConverter
    fun fromString(value: String?): Class<*>? =
        value?.let { runCatching { Class.forName(it) }.getOrNull() }

    @TypeConverter
    fun fromClass(clazz: Class<*>?): String? = clazz?.name
}
