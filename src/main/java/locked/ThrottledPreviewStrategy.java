/*
 * Access state for subscribers whose document lacks restriction data or full-level access, as
 * chosen by RestrictionStrategyManager. Unlike PreviewStrategy, it always reports a subscriber, no
 * upsell, a throttled preview type and an available full version, yet it still denies full access
 * and downloads.
 */
package locked;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.UserAccountInfo;

import drm2.DocumentAccessState;

public class ThrottledPreviewStrategy extends DocumentAccessState {

    public ThrottledPreviewStrategy(@NonNull Document document, @Nullable UserAccountInfo accountInfo) {
        super(document, accountInfo);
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
        return true;
    }

    @Override
    public AccessStateKind getPreviewType() {
        return AccessStateKind.THROTTLED_PREVIEW;
    }

    @Override
    public UpsellType getUpsellType() {
        return UpsellType.NO_UPSELL;
    }

    @Override
    public boolean isTrackingRequired() {
        return true;
    }

    @Override
    public boolean isPagingSupported() {
        // Paging is off for documents using the PDF reader, as in PreviewStrategy.
        return !document.isReaderTypePDF();
    }

    @Override
    public boolean requiresCredit() {
        return false;
    }

    @Override
    public boolean isFullVersionAvailable() {
        // Returns true without consulting the document's restrictions.
        return true;
    }

    @Override
    public boolean isDownloadable() {
        return false;
    }
}
