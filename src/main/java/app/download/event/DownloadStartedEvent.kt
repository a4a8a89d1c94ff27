package app.download.event

/**
 * Represents when a document download has started
 *
 * @param docId The id of the document
 */
data class DownloadStartedEvent(
    val docId: Int
)
