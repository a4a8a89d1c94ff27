/*
 * Closed set of document and DRM states; nine cases are singletons, while four data classes each
 * carry one number describing time or remaining days.
 */
package app.model

sealed class DocumentDrmState {
    object DocumentReady : DocumentDrmState()
    object DocumentDownloaded : DocumentDrmState()
    object DocumentSynced : DocumentDrmState()
    data class DocumentExpiring(val expiringOnSeconds: Long) : DocumentDrmState()
    data class DocumentThrottled(val availableOnSeconds: Long) : DocumentDrmState()
    object DocumentOffline : DocumentDrmState()
    object DocumentRemoved : DocumentDrmState()
    object DrmUnlocked : DocumentDrmState()
    /**
     * Unlike the other number-carrying cases, which hold Long values, this one holds an Int.
     */
    data class DrmExpiringIn(val remainingDays: Int) : DocumentDrmState()
    object DrmLicensed : DocumentDrmState()
    object DrmRevoked : DocumentDrmState()
    data class MoveToPlus(val transitionDate: Long) : DocumentDrmState()
    object DocumentPending : DocumentDrmState()
}
