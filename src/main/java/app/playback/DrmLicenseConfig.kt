package app.playback

/** Where and how the license of a DRM-protected source is fetched. */
data class DrmLicenseConfig(
    val type: CacheCallback,
    val licenseUri: String,
    val licenseHeaders: Map<String, String> = emptyMap(),
)
