/*
 * Holds a document's audio runtime in milliseconds and an optional URL.
 */
package app.audio3

data class AudioStream(
    val documentId: Int,
    val runtimeMillis: Int,
    val url: String?,
)
