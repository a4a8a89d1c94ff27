package app.model

/**
 * Minimal document information.
 */
interface DocumentInfo {
    /**
     * Read-only properties. chapters is star-projected, so the compiler does not check element
     * types.
     */
    val id: Int
    val title: String
    val author: String
    val documentType: ContentType

    /** The document type under the name its readers use. */
    val contentType: ContentType get() = documentType
    val seriesInfo: SeriesInfo?
    val previewThresholdMs: Long?
    val isAbridged: Boolean
    val chapters: List<*>
    val runtimeMillis: Long
    val audioStream: AudioStreamEntity?
    val restrictionOrThrottling: AccessLimit
    val fileSizeBytes: Long
}
