package app.reader.errors

/**
 * Why DRM refused access to a document; one value for each data-layer denial reason.
 */
enum class DrmErrorReason {
    CURRENT_ACCESS_INAPPROPRIATE,
    GENERIC,
    GRACE_PERIOD_ENDED,
    MIN_CLIENT_VERSION,
    NO_ACCESS,
    NO_DRM_OFFLINE_SECONDS,
    OLD_DRM,
}
