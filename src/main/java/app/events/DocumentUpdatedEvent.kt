package app.events

/**
 * Posted when a stored document has been updated.
 */
data class DocumentUpdatedEvent(val docId: Int)
