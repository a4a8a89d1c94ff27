/*
 * Access state for a document shown as a preview with an upsell: never full access, credit-free,
 * not downloadable, and always tracked.
 */
package locked;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.UserAccountInfo;

import drm2.DocumentAccessState;

public class PreviewStrategy extends DocumentAccessState {

    public PreviewStrategy(@NonNull Document doc, @Nullable UserAccountInfo accountInfo) {
        super(doc, accountInfo);
    }

    @Override
    public boolean isPreview() {
        return true;
    }

    @Override
    public boolean isFullAccess() {
        return false;
    }

    @Override
    public boolean isSubscriber() {
        // Null-safe: no account or no membership info means not a subscriber.
        return ((userAccountInfo != null) && (userAccountInfo.getMembershipInfo() != null) && (userAccountInfo.getMembershipInfo().isSubscriber()));
    }

    @Override
    public AccessStateKind getPreviewType() {
        return AccessStateKind.NONE;
    }

    @Override
    public UpsellType getUpsellType() {
        // User-generated documents get the UGC upsell; all others get the standard preview upsell.
        return document.isUgc() ? UpsellType.UGC_UPSELL : UpsellType.PREVIEW_UPSELL;
    }

    @Override
    public boolean isTrackingRequired() {
        return true;
    }

    @Override
    public boolean isPagingSupported() {
        // Documents using the PDF reader do not support paging.
        return !document.isReaderTypePDF();
    }

    @Override
    public boolean requiresCredit() {
        return false;
    }

    @Override
    public boolean isFullVersionAvailable() {
        // False when the document has no restrictions object, rather than assuming a full version
        // exists.
        return (document.getRestrictions() != null) && document.getRestrictions().isFullVersionAvailable();
    }

    @Override
    public boolean isDownloadable() {
        return false;
    }

}
