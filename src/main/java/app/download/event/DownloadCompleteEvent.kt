package app.download.event

/**
 * Represents when a document download has finished
 *
 * @param docId The id of the document downloaded
 * @param storeToDevice Whether the user keeps it on the device, rather than it being only cached
 * for the reader
 */
data class DownloadCompleteEvent(
    val docId: Int,
    val storeToDevice: Boolean
)
