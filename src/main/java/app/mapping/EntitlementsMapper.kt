/*
 * Turns the stored entitlement flags of a document into the app model's access description, with
 * one value per capability. It first builds an ordered list of subscription reasons from the
 * upgrade-related flags. The consume, unlock and download decisions then share that list. docId,
 * canSample, canSave and canUncancel are copied across unchanged.
 */
package app.mapping

import app.model.DocumentEntitlements as DocumentEntitlements2
import app.model.DocumentEntitlements.AnnotationAccess
import app.model.DocumentEntitlements.CollectionAccess
import app.model.DocumentEntitlements.ConsumeAccess
import app.model.DocumentEntitlements.DownloadAccess
import app.model.DocumentEntitlements.SubscriptionAccessReason
import app.model.DocumentEntitlements.UnlockAccess
import com.solvirel.dataia.room.model.DocumentEntitlements

fun DocumentEntitlements.toDocumentAccess(): DocumentEntitlements2 {
    // Reasons keep a fixed order: payment_update, unpause, upsell, uncancel, transition_to_v2.
    // Each is added at most once, even when several flags feed it. For example, canUnpause and
    // canSubscribeToAccessFull both true give [unpause, upsell].
    val subscriptionReasons = buildList {
        if (canUpdatePaymentToUnlock || canUpdatePaymentToAccessFull) add(SubscriptionAccessReason.payment_update)
        if (canUnpause) add(SubscriptionAccessReason.unpause)
        if (canUpgradeToUnlock || canSubscribeToUnlock || canSubscribeToAccessFull) add(SubscriptionAccessReason.upsell)
        if (canUncancel) add(SubscriptionAccessReason.uncancel)
        if (canTransitionToUnlock) add(SubscriptionAccessReason.transition_to_v2)
    }

    return DocumentEntitlements2(
        docId = docId,
        consumeAccess = when {
            hasFullAccess -> ConsumeAccess.FullConsumeAccess
            // Preview and no-access states take only the first reason in the fixed order, so in
            // the example above the reason is unpause.
            hasPreviewAccess -> ConsumeAccess.PreviewConsumeAccess(subscriptionReasons.first())
            else -> ConsumeAccess.NoConsumeAccess(subscriptionReasons.first())
        },
        unlockAccess = when {
            canUnlock -> UnlockAccess.NoUnlockAccess
            hasUnlocksPending -> UnlockAccess.FreeUnlockAccess
            // This branch needs one of four unlock flags, yet it carries every collected reason as
            // a set, including unpause or uncancel when present.
            canUpdatePaymentToUnlock || canUpgradeToUnlock || canSubscribeToUnlock || canTransitionToUnlock ->
                UnlockAccess.UnlockWithSubscription(subscriptionReasons.toSet())
            else -> null
        },
        downloadAccess = when {
            canDownload -> DownloadAccess.DownloadNotAllowed
            canDownloadWithUnlock -> DownloadAccess.DownloadAllowed
            // Unlike the unlock branch, any collected reason at all is enough here.
            subscriptionReasons.isNotEmpty() -> DownloadAccess.DownloadWithSubscription(subscriptionReasons.toSet())
            else -> null
        },
        canSample = canSample,
        canSave = canSave,
        annotationAccess = when {
            // Annotation and collection access each come out null when neither of their two flags
            // is set.
            canAnnotate -> AnnotationAccess.CAN_ANNOTATE
            canAnnotateWithLogin -> AnnotationAccess.NEEDS_LOGIN
            else -> null
        },
        collectionAccess = when {
            canAddToCollection -> CollectionAccess.CAN_ADD
            canAddToCollectionWithLogin -> CollectionAccess.NEEDS_LOGIN
            else -> null
        },
        canUncancel = canUncancel
    )
}
