package drm2

/**
 * Why a DRM check denied access to a document.
 */
enum class AccessDenialReason {
    GENERIC,
    MIN_CLIENT_VERSION,
    NO_ACCESS,
    CURRENT_ACCESS_INAPPROPRIATE,
    OLD_DRM,
    NO_DRM_OFFLINE_SECONDS,
    GRACE_PERIOD_ENDED
}
