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
}
