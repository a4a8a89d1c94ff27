package app.mapping

import app.model.ReadingHistoryEntity
import com.solvirel.dataia.room.model.ReadingHistory

/**
 * Converts each item with [toReadingHistoryItem]
 */
fun List<ReadingHistory>.toReadingHistoryList(): List<ReadingHistoryEntity> {
    // Keeps the order, and an empty list gives an empty list.
    return map { it.toReadingHistoryItem() }
}

/**
 * Converts a stored [ReadingHistory] to a [ReadingHistoryEntity], missing values become zero
 */
fun ReadingHistory.toReadingHistoryItem(): ReadingHistoryEntity = ReadingHistoryEntity(
    offset ?: 0.0,
    chapter ?: 0,
    reference ?: 0,
    timestamp ?: 0,
    docId ?: 0
)
