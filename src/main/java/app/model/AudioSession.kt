/*
 * Holds, as one immutable value, the data a playback session is built from: document identity and
 * display text, stream and playlist access, DRM settings, chapters, neighbouring document ids,
 * progress to restore and playback speed.
 */
package app.model

/**
 * Being a data class, two sessions are equal only when every property matches, and copy() can
 * change single fields while keeping the rest.
 */
data class AudioSession(
    val docId: Int,
    val title: String,
    val subtitle: String,
    val notificationArtUri: String,
    val documentType: ContentType,
    val audioStreamEntity: AudioStreamEntity?,
    val isAbridged: Boolean,
    val chapters: List<Chapter>,
    val playlistUrl: String,
    val playlistToken: String,
    val playlistExpireDateSeconds: Long?,
    val offlineDrmExpireTimeSeconds: Long,
    val hasWidevineDrm: Boolean,
    val widevineDrmLicenseServerUrl: String?,
    val widevineDrmHeaders: Map<String, String>?,
    val systemPermissions: SystemPermissions,
    val audioContentSource: AudioSourceType,
    val activePreviewThreshold: Long?,
    val prevDocumentId: Int?,
    val nextDocumentId: Int?,
    val lastKnownProgress: TrackedReadingProgress?,
    val offsetToStartPlaybackAtMillis: Long,
    val shouldPlayWhenInitialized: Boolean,
    val progressToRestore: TrackedReadingProgress?,
    val uuid: String,
    val fileSizeBytes: Long,
    val playbackSpeedMultiplier: Float
)
