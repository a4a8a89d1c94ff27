package app.model

/**
 * The audiobook counterpart of [PodcastFullDocument]: chapters and runtime come from the
 * audiobook's chapter data rather than from an audio stream.
 */
data class AudiobookFullDocument(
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
