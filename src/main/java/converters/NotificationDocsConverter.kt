package converters

import androidx.room.TypeConverter

/**
 * Stores a notification's document ids as comma-separated text: [1, 2, 3] is "1,2,3".
 */
class NotificationDocsConverter {
    @TypeConverter
    fun fromString(value: String?): IntArray? =
        value?.split(',')?.mapNotNull { it.trim().toIntOrNull() }?.toIntArray()

    @TypeConverter
    fun fromDocs(docs: IntArray?): String? = docs?.joinToString(",")
}
