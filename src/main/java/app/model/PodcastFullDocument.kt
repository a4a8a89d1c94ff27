/*
 * Holds one podcast document's full detail as an immutable data class that implements DocumentInfo
 * and adds podcast-only fields such as publisher, series membership, save prompt and share type.
 */
package app.model

/**
 * chaptersCount is stored apart from chapters, so nothing here keeps it equal to chapters.size.
 */
data class PodcastFullDocument (
    override val id: Int,
    override val title: String,
    override val author: String,
    override val documentType: ContentType,
    val shortDescription: String?,
    val publisherId: Int?,
    val seriesMembership: DocumentMembershipType,
    override val seriesInfo: SeriesInfo?,
    val hasReachedPreviewThreshold: Boolean,
    override val previewThresholdMs: Long?,
    override val isAbridged: Boolean,
    val chaptersCount: Int,
    override val chapters: List<Chapter>,
    override val runtimeMillis: Long,
    override val audioStream: AudioStreamEntity?,
    val shouldPromptToSave: Boolean,
    val shareType: ShareType,
    override val restrictionOrThrottling: AccessLimit,
    override val fileSizeBytes: Long
) : DocumentInfo
