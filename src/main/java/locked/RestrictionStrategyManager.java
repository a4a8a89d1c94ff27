package locked;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvirel.api.models.AccessStatus;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.UserAccountInfo;

import document.model.Document2;

import drm2.DocumentAccessState;

import app.injection2.Log;

import app.util3.DocUtils;

public abstract class RestrictionStrategyManager {
    private static final String TAG = "DocumentRestrictionStrategyManager";

    private static DocumentAccessState determineStrategy(@NonNull Document doc, @Nullable UserAccountInfo accountInfo) {

        // Podcast episodes are checked first, so they bypass every account and restriction check.
        if (doc.isPodcastEpisode()) {
            Log.debugWithTag(TAG, "determineStrategy: podcast has no restrictions");
            return new PodcastStrategy(doc, accountInfo);
        }

        // Missing account or membership info is treated like a non-subscriber and gets the plain
        // preview.
        if (accountInfo == null || accountInfo.getMembershipInfo() == null) {
            Log.debugWithTag(TAG, "determineStrategy: accountInfo is null");
            return new PreviewStrategy(doc, accountInfo);
        }

        if (!accountInfo.getMembershipInfo().isSubscriber()) {
            Log.debugWithTag(TAG, "determineStrategy: user is not a subscriber");
            return new PreviewStrategy(doc, accountInfo);
        }

        final String accessLevel = doc.getCatalogTier();
        // This null check on the tier keeps the string switch in determineCatalogStrategy from
        // receiving null, which would throw NullPointerException.
        if (accessLevel != null && accountInfo.getMembershipInfo().getPlanType() != null) {
            return determineCatalogStrategy(doc, accountInfo);
        } else {
            Log.debugWithTag(TAG, "Document is not in tiered catalog or user is on a legacy plan. Using legacy behavior");
            return determineLegacyStrategy(doc, accountInfo);
        }

    }

    @NonNull
    private static DocumentAccessState determineCatalogStrategy(@NonNull Document doc, @Nullable UserAccountInfo accountInfo) {

        // Missing restriction data falls back to a throttled preview, not a locked one.
        if (doc.getRestrictions() == null || doc.getRestrictions().getAccessLevel() == null) {
            Log.debugWithTag(TAG, "determineStrategy: unavailable doc restrictions or doc access level");
            return new ThrottledPreviewStrategy(doc, accountInfo);
        }

        final AccessStatus accessStatus = doc.getRestrictions().getAccessLevel();
        // Tier strings match exactly and case-sensitively; any other value, such as "Premium",
        // goes to the default branch.
        switch (doc.getCatalogTier()) {

            case "premium":
            case "plus":
                Log.debugWithTag(TAG, "determineStrategy: plus/premium catalog, using locked preview unless unlocked");
                // Plus and premium need both an unlock and access level 2: an unlocked document at
                // any other level still gets LockedPreviewDocument.
                if (doc.isUnlocked()){
                    if (accessStatus.getLevel() != 2) {
                        Log.debugWithTag(TAG, "Not full access for plus/premium catalog, using locked behavior");
                        return new LockedPreviewDocument(doc, accountInfo);
                    }
                    Log.debugWithTag(TAG, "User has previously unlocked. Using full access");
                    return new FullAccessStrategy(doc,accountInfo);

                }
                else {
                    return new LockedPreviewDocument(doc, accountInfo);
                }

            case "standard":
            case "unlimited":
                // Standard and unlimited skip the unlock check: level 2 yields CreditStrategy, and
                // any other level yields LockedPreviewDocument.
                if (accessStatus.getLevel() != 2) {
                    Log.debugWithTag(TAG, "Not full access for standard/unlimited catalog, using locked behavior");
                    return new LockedPreviewDocument(doc, accountInfo);
                }
                Log.debugWithTag(TAG, "determineStrategy: standard/unlimited catalog, using full access, requires credit tracking");
                return new CreditStrategy(doc, accountInfo);

            default:
                Log.warningWithTag(TAG, "Unknown catalog tier " + doc.getCatalogTier() + ". Falling back to legacy");
                // Unknown tiers reuse the legacy rules, which repeat the restriction null check on
                // their own.
                return determineLegacyStrategy(doc, accountInfo);
        }

    }

    @NonNull
    private static DocumentAccessState determineLegacyStrategy(@NonNull Document doc, @Nullable UserAccountInfo accountInfo) {

        if (doc.getRestrictions() == null || doc.getRestrictions().getAccessLevel() == null) {
            Log.debugWithTag(TAG, "determineStrategy: unavailable doc restrictions or doc access level");
            return new ThrottledPreviewStrategy(doc, accountInfo);
        }

        final AccessStatus accessStatus = doc.getRestrictions().getAccessLevel();
        // Unlike the catalog rules, a level other than 2 yields a throttled preview rather than a
        // locked one.
        if (accessStatus.getLevel() != 2) {
            return new ThrottledPreviewStrategy(doc, accountInfo);
        }

        // At level 2, a redeemed or unlocked document opens fully; otherwise CreditStrategy is
        // returned so that a credit is spent.
        if (doc.hasBeenRedeemed() || doc.isUnlocked()) {
            Log.debugWithTag(TAG, "determineStrategy: doc was already redeemed");
            return new FullAccessStrategy(doc, accountInfo);
        }

        Log.debugWithTag(TAG, "determineStrategy: full access but need to spend credit");
        return new CreditStrategy(doc, accountInfo);
    }

    /**
     * Converts the Document2 first, so both getStrategy overloads reach the same decision path.
     */
    public static DocumentAccessState strategyFor(@NonNull Document2 doc2, @Nullable UserAccountInfo accountInfo) {
        Document doc = DocUtils.toDocument(doc2);
        return selectStrategy(doc, accountInfo);
    }

    public static DocumentAccessState getStrategy(@NonNull Document2 doc2, @Nullable UserAccountInfo accountInfo) {
        return strategyFor(doc2, accountInfo);
    }

    public static DocumentAccessState getStrategy(@NonNull Document doc, @Nullable UserAccountInfo accountInfo) {
        return selectStrategy(doc, accountInfo);
    }

    public static DocumentAccessState selectStrategy(@NonNull Document doc, @Nullable UserAccountInfo accountInfo) {
        final DocumentAccessState strategy = determineStrategy(doc, accountInfo);
        Log.infoWithTag(TAG, "Selected strategy: " + strategy);
        return strategy;
    }

}
