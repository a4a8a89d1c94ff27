/*
 * Answers the access questions for one document through overridable defaults, and the type of each
 * strategy is chosen by the static factory. Only getUpsellType is abstract. Many answers delegate
 * to another, so overriding the base of a chain changes every alias above it, while overriding an
 * alias leaves its base alone.
 */
package drm2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.UserAccountInfo;

import document.model.Document2;

import locked.RestrictionStrategyManager;

/**
 * How a user may read one document: in full, as a preview, locked, or against a credit. Each
 * strategy in locked overrides the answers that differ from these defaults; RestrictionStrategyManager
 * picks the strategy.
 */
public abstract class DocumentAccessState {

    /**
     * NONE is what every state reports unless a strategy overrides getAccessState.
     */
    public enum AccessStateKind {
        NONE,
        THROTTLED_PREVIEW,
        LOCKED_PREVIEW
    }

    public enum UpsellType {
        NO_UPSELL,
        PREVIEW_UPSELL,
        UGC_UPSELL,
        LOCKED_UPSELL
    }

    @NonNull
    protected final Document document;
    /**
     * May be null; this class stores it but never reads it.
     */
    @Nullable
    protected final UserAccountInfo userAccountInfo;

    protected DocumentAccessState(@NonNull Document document, @Nullable UserAccountInfo userAccountInfo) {
        this.document = document;
        this.userAccountInfo = userAccountInfo;
    }

    /**
     * Takes a Document2 while the constructor takes a Document; the manager returns the strategy
     * for the pair.
     */
    public static DocumentAccessState strategyFor(@NonNull Document2 document, @Nullable UserAccountInfo accountInfo) {
        return RestrictionStrategyManager.strategyFor(document, accountInfo);
    }

    public abstract UpsellType getUpsellType();

    public AccessStateKind getAccessState() {
        return AccessStateKind.NONE;
    }

    public AccessStateKind getPreviewType() {
        return getAccessState();
    }

    /**
     * Chain example: getKind calls getPreviewType, which calls getAccessState, so by default all
     * three give NONE.
     */
    public AccessStateKind getKind() {
        return getPreviewType();
    }

    public boolean isPreviewable() {
        return false;
    }

    public boolean isPreview() {
        return isPreviewable();
    }

    public boolean isPreviewAccess() {
        return isPreview();
    }

    /**
     * Follows isPreview, which follows isPreviewable, so a strategy that overrides only isPreview
     * changes this and isPreviewAccess but not isPreviewable.
     */
    public boolean showsEndOfPreview() {
        return isPreview();
    }

    public boolean isFullAccess() {
        return false;
    }

    public boolean hasFullAccess() {
        return isFullAccess();
    }

    public boolean isSubscriber() {
        return false;
    }

    public boolean isSubscriptionRequired() {
        return false;
    }

    public boolean isLocked() {
        return false;
    }

    public boolean isPreviewLocked() {
        return false;
    }

    public boolean isTrackingRequired() {
        return false;
    }

    /**
     * The only default that reads the document: true exactly when its reader type is PDF, and
     * isPagingSupported follows it.
     */
    public boolean canReadInPdf() {
        return document.isReaderTypePDF();
    }

    public boolean isPagingSupported() {
        return canReadInPdf();
    }

    public boolean requiresCredit() {
        return false;
    }

    /**
     * Both credit answers follow requiresCredit, so a credit strategy need override only that one.
     */
    public boolean canShowCreditPrompt() {
        return requiresCredit();
    }

    public boolean isCreditRedeemable() {
        return requiresCredit();
    }

    public boolean hasFullVersion() {
        return false;
    }

    public boolean isFullVersionAvailable() {
        return hasFullVersion();
    }

    public boolean isDownloadable() {
        return false;
    }

    public boolean isOfflineAvailable() {
        return isDownloadable();
    }

    /**
     * Whether this app can open the document at all; false sends the user to the error for
     * content the current player does not support.
     */
    public boolean isAllowed() {
        return true;
    }
}
