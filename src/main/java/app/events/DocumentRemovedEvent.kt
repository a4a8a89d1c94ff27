package app.events

/**
 * Posted when a document has been removed, so cached copies of it are dropped.
 */
data class DocumentRemovedEvent(val docId: Int)
