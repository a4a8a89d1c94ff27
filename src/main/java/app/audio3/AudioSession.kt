package app.audio3

/**
 * The common set of attributes that live in an audio session.
 */
data class AudioSession(
    val docId: Int,

    // Common Metadata
    val title: String,
    val subtitle: String,
    val notificationArtUri: String,
    val documentType: ContentType,
    val audioStreamEntity: AudioStream?,
    val isAbridged: Boolean,
    val chapters: List<AudioChapter>,

    // Playlist
    val playlistUrl: String,
    val playlistToken: String,
    val playlistExpireDateSeconds: Long?,

    val offlineDrmExpireTimeSeconds: Long,
    val hasWithWidevineDrm: Boolean,
    val widevineDrmLicenseServerUrl: String?,
    val widevineDrmHeaders: Map<String, String>?,

    val systemPermissions: SystemPermissions,
    val audioContentSource: ContentSource,

    val activePreviewThreshold: Long?,

    val prevDocumentId: Int?,
    val nextDocumentId: Int?,

    val lastKnownProgress: TrackedReadingProgress?,

    val offsetToStartPlaybackAtMillis: Long,

    val shouldPlayWhenInitialized: Boolean,

    val progressToRestore: TrackedReadingProgress?,

    val uuid: String,

    val fileSizeBytes: Long,

    val playbackSpeed: Float
)
