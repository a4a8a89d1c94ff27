package app.download.event

/**
 * Represents when a download stopped because the device ran out of storage
 *
 * @param docId The id of the document being downloaded
 */
data class StorageFullEvent(
    val docId: Int
)
