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
    progressPercentage = offset ?: 0.0,
    chapter = chapter ?: 0,
    reference = reference ?: 0,
    timestamp = timestamp ?: 0,
    docId = docId ?: 0
)
