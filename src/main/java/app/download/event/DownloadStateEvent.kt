package app.download.event

/**
 * Represents a change of a document's download state
 *
 * @param docId The id of the document
 */
data class DownloadStateEvent(
    val docId: Int
)
