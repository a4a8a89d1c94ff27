package app.download.event

/**
 * Represents progress of a document download
 *
 * @param docId The id of the document
 * @param progress Percent downloaded, 0 to 100
 */
data class DownloadProgressEvent(
    val docId: Int,
    val progress: Int
)
