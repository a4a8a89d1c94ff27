package app.data.converters

import androidx.room.TypeConverter
import com.solvirel.dataia.room.model.AnnotationType

/**
 * Stores an [AnnotationType] by its enum name. Null, and a name no longer defined, read back as
 * null.
 */
class AnnotationTypeConverter {
    @TypeConverter
    fun fromString(value: String?): AnnotationType? =
        value?.let { name -> AnnotationType.values().firstOrNull { it.name == name } }

    @TypeConverter
    fun fromAnnotationType(type: AnnotationType?): String? = type?.name
}
