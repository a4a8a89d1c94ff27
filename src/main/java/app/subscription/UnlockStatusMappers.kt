/*
 * Maps a title's type, tier and crosslink, together with the user's unlock eligibility, to a
 * library card's crosslink state, action and unlock badge. It also holds small entitlement and
 * plan checks. resolveLockInfo and resolveAccessAction chain resolvers with ?:, and the first
 * non-null result wins, so the order of the chain sets priority. A crosslink wins first in
 * resolveLockInfo, and wins right after the type checks in resolveAccessAction.
 */
package app.subscription

import app.model.CrosslinkState
import app.model.DocumentEntitlements
import app.model.DocumentInfo2
import app.model.LibraryDocumentModuleEntity.Action2
import app.model.LibraryDocumentModuleEntity.UnlockState
import app.model.PaymentPlanEntity
import app.model.PlanTier
import app.model.SampleType
import app.model.SubscriptionStatus2
import app.model.UnlockEligibility

/**
 * Example: a PREMIUM title without membership content or a crosslink, and with EligibleForUnlock,
 * gets null from resolveOfferLock because of the tier test. Since PREMIUM is not UNLIMITED, it
 * then falls to CrosslinkClosed.
 */
fun DocumentInfo2.resolveLockInfo(unlockStatus: UnlockEligibility): CrosslinkState =
    purchaseOrNull()
        ?: resolveOfferLock(unlockStatus)
        ?: unlimitedOffer()
        ?: CrosslinkState.CrosslinkClosed

fun DocumentInfo2.resolveAccessType(): Action2 =
        when {
            // Text titles resume or continue, while audiobooks and podcast episodes start or
            // dismiss. The first choice in each pair needs both a standard item and non-null
            // progress.
            !isAudiobook() && !isPodcastEpisode() -> if (isStandardItem && progress != null) Action2.Resume else Action2.Continue
            else -> if (isStandardItem && progress != null) Action2.Start else Action2.Dismiss
        }

private fun DocumentInfo2.resolveAccessSubtype() =
    when {
        !isAudiobook() && !isPodcastEpisode() -> Action2.Preview
        else ->
            when (contentPreviewType) {
                SampleType.SAMPLE -> Action2.Disabled
                SampleType.PREVIEW -> Action2.Open
            }
    }

/**
 * Publication issues, standalone membership items and podcast series are settled by type before
 * any crosslink or eligibility is read. The chain ends in resolveAccessType, which never returns
 * null.
 */
fun DocumentInfo2.resolveAccessAction(unlockStatus: UnlockEligibility, isOwned: Boolean, canPreview: Boolean, isSubscriber: Boolean): Action2 =
    when {
        isPublicationIssue() -> Action2.Continue
        isStandaloneMembershipItem -> Action2.Unavailable
        isPodcastSeries() -> Action2.Hidden
        else -> purchaseActionOrNull()
            ?: resolveStatusAction(unlockStatus)
            ?: resolveFallbackAccess(isOwned, canPreview, isSubscriber)
            ?: resolveAccessType()
    }

/**
 * EligibleForUnlock shows Pending, and Pending eligibility shows Renewing. Any other eligibility,
 * including Loading and Ineligible, shows Unlocked.
 */
fun DocumentInfo2.unlockStatusFor(unlockStatus: UnlockEligibility): UnlockState =
    when {
        isStandaloneMembershipItem || isPodcastSeries() -> UnlockState.Unlocked
        else -> when (unlockStatus) {
            is UnlockEligibility.NotEligibleNoUnlockLeft -> UnlockState.NoUnlockAvailable(unlockStatus.nextRenewalDateSeconds)
            is UnlockEligibility.Pending -> UnlockState.Renewing
            is UnlockEligibility.EligibleForUnlock -> UnlockState.Pending
            else -> UnlockState.Unlocked
        }
    }

/**
 * Loading gives the plain access type, and the four settled eligibilities give the preview
 * subtype. Anything else returns null so that resolveFallbackAccess runs.
 */
private fun DocumentInfo2.resolveStatusAction(unlockStatus: UnlockEligibility) =
    when {
        unlockStatus is UnlockEligibility.Ineligible ||
            unlockStatus is UnlockEligibility.Pending ||
            unlockStatus is UnlockEligibility.NotEligibleNoUnlockLeft ||
            unlockStatus is UnlockEligibility.EligibleForUnlock ->
                resolveAccessSubtype()
        unlockStatus is UnlockEligibility.Loading -> resolveAccessType()
        else -> null
    }

private fun DocumentInfo2.resolveOfferLock(unlockStatus: UnlockEligibility) =
    when {
        isMembershipContent -> null
        // Loading hides the crosslink whatever the tier; once loaded, only non-PREMIUM titles show
        // the loading state.
        unlockStatus is UnlockEligibility.Loading -> CrosslinkState.CrosslinkHidden
        (unlockStatus is UnlockEligibility.EligibleForUnlock ||
            unlockStatus is UnlockEligibility.Pending ||
            unlockStatus is UnlockEligibility.Ineligible ||
            unlockStatus is UnlockEligibility.NotEligibleNoUnlockLeft) &&
            catalogTier != PlanTier.PREMIUM -> CrosslinkState.CrosslinkLoading
        else -> null
    }

private fun DocumentInfo2.unlimitedOffer() =
    if (catalogTier == PlanTier.UNLIMITED) CrosslinkState.CrosslinkUnavailable else null

/**
 * Owned titles return null at once. An unowned audiobook that qualifies for a preview is disabled
 * when canPreview is false. A blocked title without a preview is disabled, and otherwise null
 * leaves the choice to resolveAccessType.
 */
private fun DocumentInfo2.resolveFallbackAccess(isOwned: Boolean, canPreview: Boolean, isSubscriber: Boolean) =
    if (!isOwned) {
        if (shouldShowPreview(canPreview, isSubscriber)) {
            if (isAudiobook()) {
                if (canPreview) resolveAccessSubtype() else Action2.Disabled
            } else {
                resolveAccessSubtype()
            }
        } else if (isBlocked) {
            Action2.Disabled
        } else {
            null
        }
    } else {
        null
    }

/**
 * Documents and podcast episodes never qualify. Other titles qualify when preview is not allowed,
 * when the user is not a subscriber, or when the restriction is Throttled. For example, canPreview
 * true, a subscriber and no throttle gives false.
 */
private fun DocumentInfo2.shouldShowPreview(canPreview: Boolean, isSubscriber: Boolean) =
    (!isDocument() && !isPodcastEpisode()) && ((!canPreview || !isSubscriber) || (restrictionType is SubscriptionStatus2.Throttled))

private fun DocumentInfo2.purchaseActionOrNull(): Action2? =
    crosslinkFrom?.let { Action2.Crosslink(it) }

private fun DocumentInfo2.purchaseOrNull(): CrosslinkState? =
    crosslinkFrom?.let { CrosslinkState.Crosslink(it) }

/**
 * Whether unlocking this way first asks for the given change to the subscription.
 */
fun DocumentEntitlements.UnlockAccess.containsAccess(reason: DocumentEntitlements.SubscriptionAccessReason): Boolean =
    this is DocumentEntitlements.UnlockAccess.UnlockWithSubscription && reason in subscriptionAccessItems

/**
 * Whether reading the title asks for the given change to the subscription.
 */
fun DocumentEntitlements.ConsumeAccess.grantsAccess(reason: DocumentEntitlements.SubscriptionAccessReason): Boolean =
    when (this) {
        is DocumentEntitlements.ConsumeAccess.NoConsumeAccess -> subscriptionAccess == reason
        is DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess -> subscriptionAccess == reason
        // Full access matches no reason, so it never reports a needed subscription change.
        DocumentEntitlements.ConsumeAccess.FullConsumeAccess -> false
    }

fun PaymentPlanEntity.isStandardPlanTier(): Boolean = isStandard() || isStandardV2()
