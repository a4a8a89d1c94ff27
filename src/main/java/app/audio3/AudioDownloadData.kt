package app.audio3

import java.io.Serializable

/** Stored with each download request: the document, its request headers and size, and the start. */
data class AudioDownloadData(
    val docId: Int,
    val headers: Map<String, String>,
    val fileSize: Long,
    val downloadStartInMillis: Long,
) : Serializable
