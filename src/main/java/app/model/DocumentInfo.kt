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
    val seriesInfo: SeriesInfo?
    val previewThresholdMs: Long?
    val isAbridged: Boolean
    val chapters: List<*>
    val runtimeMillis: Long
    val audioStream: AudioStreamEntity?
    val restrictionOrThrottling: AccessLimit
    val fileSizeBytes: Long
}
