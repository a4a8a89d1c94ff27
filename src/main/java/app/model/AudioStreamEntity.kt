/*
 * Holds one document's audio stream: its runtime in milliseconds and an optional URL.
 */
package app.model

data class AudioStreamEntity(
    val documentId: Int,
    val runtimeMillis: Int,
    val url: String?,
)
