/*
 * Gives the access rules for a document that can only be previewed while locked: it can be
 * previewed, but not downloaded, used offline or marked as needing a subscription. Only the
 * PDF-reading and full-version answers depend on the document.
 */
package locked

import com.solvirel.api.models.Document
import com.solvirel.api.models.UserAccountInfo
import drm2.DocumentAccessState

/**
 * Access state for a document that is locked behind a preview.
 */
class LockedPreviewDocument(document: Document, userAccountInfo: UserAccountInfo?) : DocumentAccessState(document, userAccountInfo) {

    override fun isPreviewable(): Boolean = true
    override fun isDownloadable(): Boolean = false
    override fun isLocked(): Boolean = true
    override fun getAccessState(): DocumentAccessState.AccessStateKind = DocumentAccessState.AccessStateKind.LOCKED_PREVIEW
    override fun getUpsellType(): DocumentAccessState.UpsellType = DocumentAccessState.UpsellType.LOCKED_UPSELL
    override fun isPreviewLocked(): Boolean = true
    override fun canReadInPdf(): Boolean = document.isReaderTypePDF()
    override fun isOfflineAvailable(): Boolean = false

    override fun hasFullVersion(): Boolean {
        // Missing restrictions, or a null flag, count as having no full version.
        return document.restrictions?.isFullVersionAvailable == true
    }

    override fun isSubscriptionRequired(): Boolean = false

}
