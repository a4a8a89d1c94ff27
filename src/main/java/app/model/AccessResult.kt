/*
 * Ranks access as a sealed hierarchy: value runs from -1 for unknown through 0 for none and 1 for
 * preview, up to 2 for full.
 */
package app.model

sealed class AccessResult(val value: Int) {
    object UnknownAccess : AccessResult(-1)
    data class NoAccess(val code: AccessCode, val message: String?) : AccessResult(0)
    data class PreviewAccess(val code: AccessCode) : AccessResult(1)
    object FullAccess : AccessResult(2)

    /**
     * Reason codes for limited access; NotProvided uses -1, outside the 0 to 5 range.
     */
    enum class AccessCode(val code: Int) {
        Unavailable(0),
        Georestricted(1),
        DeviceLimitReached(2),
        UpdateApp(3),
        MigratedAudiobook(4),
        NeedsUpgrade(5),
        NotProvided(-1);
    }
}
