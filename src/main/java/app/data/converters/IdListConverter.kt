package app.data.converters

import androidx.room.TypeConverter

/**
 * Stores a list of ids as comma-separated text: [1, 2, 3] is "1,2,3", and an empty list is "".
 */
class IdListConverter {
    @TypeConverter
    fun fromString(value: String?): List<Int>? =
        value?.split(',')?.mapNotNull { it.trim().toIntOrNull() }

    @TypeConverter
    fun fromIdList(ids: List<Int>?): String? = ids?.joinToString(",")
}
