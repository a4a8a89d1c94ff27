package app.download.event

/**
 * Represents when a document download removal requires a confirmation from the user
 *
 * @param copy Copy for the removal confirmation dialog
 * @param docId The id of the document
 */
data class DownloadRemovalConfirmationNeededEvent(
    val copy: String,
    val docId: Int
)
