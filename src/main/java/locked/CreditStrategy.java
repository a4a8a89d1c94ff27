package locked;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.UserAccountInfo;

import drm2.DocumentAccessState;

/**
 * Only created for a subscriber at full access level whose document is not yet redeemed: read in
 * full while the reading is tracked, and a credit is spent to keep it.
 */
public class CreditStrategy extends DocumentAccessState {

    public CreditStrategy(@NonNull Document doc, @Nullable UserAccountInfo accountInfo) {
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
    public boolean isTrackingRequired() {
        return true;
    }

    @Override
    public boolean requiresCredit() {
        return true;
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
