package drm2

/**
 * Why a DRM check denied access to a document. removesDownloads tells whether the denial deletes the
 * document's downloaded files: a status that could not be loaded (GENERIC) or an app that needs an
 * update (MIN_CLIENT_VERSION) leaves them, since they are still valid.
 */
enum class AccessDenialReason(private val removesDownloads: Boolean) {
    GENERIC(false),
    MIN_CLIENT_VERSION(false),
    NO_ACCESS(true),
    CURRENT_ACCESS_INAPPROPRIATE(true),
    OLD_DRM(true),
    NO_DRM_OFFLINE_SECONDS(true),
    GRACE_PERIOD_ENDED(true);

    fun shouldRemoveDownloads(): Boolean = removesDownloads

    /** Only an outdated app is fixed by updating it: the reader's error dialog then offers Update. */
    fun isUpdateRequired(): Boolean = this == MIN_CLIENT_VERSION

    /**
     * The two states the DRM check logs as the app's own inconsistency (full content the user should not
     * have, a preview held with full access) close the reader without a dialog; every other denial is told.
     */
    fun shouldShowDialog(): Boolean = this != CURRENT_ACCESS_INAPPROPRIATE && this != OLD_DRM
}
