package app.data.converters

import androidx.room.TypeConverter
import app.api.request.WriteAction

/**
 * Stores the [WriteAction] that queued a transaction by its name.
 */
class OperationConverter {
    @TypeConverter
    fun fromString(value: String?): WriteAction? = value?.let { WriteAction.valueOf(it) }

    @TypeConverter
    fun fromOperation(action: WriteAction?): String? = action?.name
}
