package app.events

/**
 * Posted once a document and its related records have been saved.
 */
data class DocumentIdEvent(val docId: Int)
