package locked;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.UserAccountInfo;

import drm2.DocumentAccessState;

/**
 * Only created for a subscriber whose document is already redeemed or unlocked at full access
 * level: read in full, no credit spent.
 */
public class FullAccessStrategy extends DocumentAccessState {

    public FullAccessStrategy(@NonNull Document doc, @Nullable UserAccountInfo accountInfo) {
        super(doc, accountInfo);
    }

    @Override
    public boolean isFullAccess() {
        return true;
    }

    @Override
    public boolean isSubscriber() {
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
