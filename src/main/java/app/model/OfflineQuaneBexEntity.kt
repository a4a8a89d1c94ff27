package app.model

/** What the player needs to play a downloaded, protected audiobook offline. */
data class OfflineQuaneBexEntity(
    val docId: Int,
    val playbackUrl: String,
    val token: String,
    val licenseServerUrl: String?,
    val merchantMetadata: String?,
    val headerTokenExpireTimeSec: Long,
)
