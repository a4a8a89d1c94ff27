/*
 * An access state that answers yes to full access, full version and download and offers no upsell.
 * It leaves isSubscriber, isTrackingRequired and requiresCredit to DocumentAccessState, so a
 * podcast reader is not treated as a subscriber or charged a credit here.
 */
package locked;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.UserAccountInfo;

import drm2.DocumentAccessState;

/**
 * Podcast episodes have no restrictions: full access for everyone, with or without an account.
 */
public class PodcastStrategy extends DocumentAccessState {

    public PodcastStrategy(@NonNull Document doc, @Nullable UserAccountInfo accountInfo) {
        super(doc, accountInfo);
    }

    @Override
    public boolean isFullAccess() {
        return true;
    }

    @Override
    public UpsellType getUpsellType() {
        return UpsellType.NO_UPSELL;
    }

    @Override
    public boolean hasFullVersion() {
        return true;
    }

    @Override
    public boolean isDownloadable() {
        return true;
    }
}
