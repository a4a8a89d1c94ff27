/*
 * Extension properties and functions that classify documents by content type and access state,
 * turn them into labels, and decide subscription, unlock and entitlement outcomes. Most access
 * checks narrow an AccessLimit to RestrictionInfo or ThrottlingInfo and compare the restriction's
 * access level. Duration and page labels are ReadingTimeGoal values built from runtime, reading
 * minutes, page counts and progress. Entitlements are built in one pass: buildAccessRights calls
 * resolveSubscriptionState, combines the result with the user's membership status and the
 * document's restrictionType, and returns a DocumentEntitlements that grants and contains can
 * query later.
 */
package app.subscription

import app.model.AccessResult.AccessCode
import app.model.AccessLimit
import app.model.AccessResult
import app.model.AccountInfoEntity
import app.model.ContentInfo
import app.model.ContentType
import app.model.ContentType3
import app.model.Document2
import app.model.DocumentEntitlements
import app.model.DocumentFormat
import app.model.DocumentInfo2
import app.model.DocumentMembershipType
import app.model.DocumentRestriction
import app.model.ExtendedLabeledItem
import app.model.LabeledItem
import app.model.LibraryItemContent
import app.model.PlanMoveState
import app.model.PlanTier
import app.model.RecommendedDocument
import app.model.ReadingTimeGoal
import app.model.SampleType
import app.model.SearchRecommendationDocument
import app.model.SubscriptionPlan
import app.model.SubscriptionStatus2
import app.model.SubscriptionStatus4
import app.model.UnlockEligibility

import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * True only when a cover exists and its isTruncatedOrMissingContent flag is true; a null cover
 * gives false.
 */
val Document2.hasActiveTrial: Boolean
    get() {
        return this.cover?.isTruncatedOrMissingContent == true
    }

fun DocumentInfo2.isPublicationIssue(): Boolean
        = this.contentType == ContentType.PUBLICATION_ISSUE

fun DocumentInfo2.isPodcastEpisode(): Boolean
        = this.contentType == ContentType.PODCAST_EPISODE

/**
 * Covers both single episodes and whole series.
 */
fun DocumentInfo2.isPodcast(): Boolean
        = this.isPodcastEpisode() || this.isPodcastSeries()

fun DocumentInfo2.isPodcastSeries(): Boolean
        = this.contentType == ContentType.PODCAST_SERIES

/**
 * False when this is not a RestrictionInfo, when it has no restriction, or when the access level
 * is anything other than PreviewAccess.
 */
val AccessLimit.isRestricted: Boolean
    get() = (this.restrictionInfo?.accessLevel is AccessResult.PreviewAccess)

/**
 * Only a ThrottlingInfo whose isThrottled is true gives true; every other AccessLimit subtype
 * gives false.
 */
val AccessLimit.isEnabled: Boolean
    get() = (this as? AccessLimit.ThrottlingInfo)?.isThrottled ?: false

val AccessLimit.isNotAvailableForUser: Boolean
    get() = this.isEnabled || this.isRestricted

val DocumentInfo2.isSheetMusic: Boolean
    get() {
        return this.contentType == ContentType.SONG
                || this.contentType == ContentType.SONGBOOK
    }

/**
 * Only NoAccess counts as blocked; PreviewAccess and FullAccess do not, and neither does a
 * ThrottlingInfo.
 */
val DocumentInfo2.isBlocked: Boolean
    get() {
        return (this.restrictionOrThrottling as? AccessLimit.RestrictionInfo)?.restriction?.accessLevel is AccessResult.NoAccess
    }

fun DocumentInfo2.isDocument(): Boolean
        = this.contentType == ContentType.DOCUMENT

/**
 * True only when every one of the five checks fails: not an issue, not an article, not blocked,
 * not canonical membership content, and neither throttled nor in preview.
 */
val DocumentInfo2.isUnsupportedType: Boolean
    get() = !this.isPublicationIssue() && !this.isArticle && !this.isBlocked
            && !this.isMembershipContent && !this.restrictionOrThrottling.isNotAvailableForUser

/**
 * The when is used as an expression with no else branch, so it must cover every ContentType, and
 * adding a constant to that enum fails to compile until it is mapped here.
 */
fun DocumentInfo2.toMediaType(): ContentType3 {
    return when (this.contentType) {
        ContentType.ARTICLE -> ContentType3.ARTICLE
        ContentType.DOCUMENT -> ContentType3.DOCUMENT
        ContentType.PUBLICATION_ISSUE -> ContentType3.PUBLICATION_ISSUE
        // Canonical membership items that are not podcast series map to the series form, for
        // example a canonical BOOK_EXCERPT maps to BOOK_SERIES.
        ContentType.BOOK,
        ContentType.BOOK_EXCERPT,
        ContentType.BOOK_UNAVAILABLE -> if (this.isStandaloneMembershipItem)
            ContentType3.BOOK_SERIES else ContentType3.BOOK
        ContentType.AUDIOBOOK -> if (this.isStandaloneMembershipItem)
            ContentType3.AUDIOBOOK_SERIES else ContentType3.AUDIOBOOK
        ContentType.PODCAST_EPISODE -> ContentType3.PODCAST_EPISODE
        ContentType.PODCAST_SERIES -> ContentType3.PODCAST_SERIES
        ContentType.SONG,
        ContentType.SONGBOOK -> ContentType3.SHEET_MUSIC
    }
}

/**
 * Keeps list order and duplicates, one id per document.
 */
val List<DocumentInfo2>.toIds: List<Int>
    get() {
        return map { doc ->
            doc.id
        }
    }

/**
 * Copies the document's display, progress and access fields into a RecommendedDocument; the
 * crosslinkFrom argument becomes analyticsId, the copy's crosslinkFrom is taken from the document
 * itself, and interests is always empty.
 */
fun DocumentInfo2.toSnapshot(crosslinkFrom: String?): LabeledItem {
    return RecommendedDocument(
        id = this.id,
        title = this.title,
        secondarySubtitle = this.secondarySubtitle,
        author = this.author,
        narrator = this.narrator,
        thumbnailBadgeBitmask = this.thumbnailBadgeBitmask,
        documentType = this.contentType,
        readerType = this.readerType,
        enclosingMembership = this.enclosingMembership,
        canonicalDocument = this.canonicalDocument,
        description = this.description,
        shortDescription = this.shortDescription,
        fullDescription = this.fullDescription,
        publisher = this.publisher,
        progress = this.progress,
        uploader = this.uploader,
        seriesMembership = this.seriesMembership,
        seriesInfo = this.seriesInfo,
        globalReadingSpeedWPM = this.globalReadingSpeedWPM,
        wordCount = this.wordCount,
        restrictionOrThrottling = this.restrictionOrThrottling,
        restrictionType = this.restrictionType,
        rating = this.rating,
        pageCount = this.pageCount,
        runtimeMillis = this.runtimeMillis,
        releaseDateMillis = this.releaseDateMillis,
        analyticsId = crosslinkFrom,
        interests = emptyList<Any?>(),
        crosslinkFrom = this.crosslinkFrom,
        isSaved = this.isSaved,
        readingTimeMinutes = this.readingTimeMinutes,
        catalogTier = this.catalogTier,
        isUnlocked = this.isUnlocked,
        contentPreviewType = this.contentPreviewType,
    )
}

/**
 * Same field copy as toSnapshot, plus the search session id, product uid, module analytics id and
 * position index used for analytics.
 */
fun DocumentInfo2.toAnalyticsItem(
    productUid: String?,
    searchSessionId: String,
    moduleAnalyticsId: String,
    index: Int,
): ExtendedLabeledItem {
    return SearchRecommendationDocument(
        analyticsSessionId = searchSessionId,
        id = this.id,
        title = this.title,
        secondarySubtitle = this.secondarySubtitle,
        author = this.author,
        narrator = this.narrator,
        thumbnailBadgeBitmask = this.thumbnailBadgeBitmask,
        documentType = this.contentType,
        readerType = this.readerType,
        enclosingMembership = this.enclosingMembership,
        canonicalDocument = this.canonicalDocument,
        description = this.description,
        shortDescription = this.shortDescription,
        fullDescription = this.fullDescription,
        publisher = this.publisher,
        progress = this.progress,
        uploader = this.uploader,
        seriesMembership = this.seriesMembership,
        seriesInfo = this.seriesInfo,
        globalReadingSpeedWPM = this.globalReadingSpeedWPM,
        wordCount = this.wordCount,
        restrictionOrThrottling = this.restrictionOrThrottling,
        rating = this.rating,
        pageCount = this.pageCount,
        runtimeMillis = this.runtimeMillis,
        releaseDateMillis = this.releaseDateMillis,
        productUid = productUid,
        interests = emptyList(),
        crosslinkFrom = this.crosslinkFrom,
        isSaved = this.isSaved,
        restrictionType = this.restrictionType,
        moduleAnalyticsId = moduleAnalyticsId,
        index = index,
        readingTimeMinutes = this.readingTimeMinutes,
        catalogTier = this.catalogTier,
        isUnlocked = this.isUnlocked,
        contentPreviewType = this.contentPreviewType
    )
}

/**
 * Songs, songbooks and every book variant share the "book" label; like toMediaType, this when has
 * no else and must list every ContentType.
 */
fun ContentType.toTypeLabel(): String {
    return when (this) {
        ContentType.DOCUMENT -> "doc"
        ContentType.ARTICLE -> "article"
        ContentType.PUBLICATION_ISSUE -> "issue"
        ContentType.BOOK,
        ContentType.SONG,
        ContentType.SONGBOOK,
        ContentType.BOOK_UNAVAILABLE,
        ContentType.BOOK_EXCERPT -> "book"
        ContentType.AUDIOBOOK -> "audiobook"
        ContentType.PODCAST_EPISODE -> "podcast"
        ContentType.PODCAST_SERIES -> "podcast-show"
    }
}

/**
 * Divides progress by a rate chosen from whichever of pages and chapters are positive, then rounds
 * to the nearest Int.
 */
fun calculateRate(pages: Float, chapters: Float, progress: Int): Int {
    val rate = when {
        // Both values known: weighted combination of pages and chapters.
        pages > 0 && chapters > 0
        -> pages * 0.8523777F + chapters * 0.5215383F + -100.25204F

        pages > 0 -> pages

        chapters > 0 -> chapters

        // Neither value known: fixed default rate.
        else -> 281F
    }
    return (progress / rate).roundToInt()
}

/**
 * Whole hours win over minutes and the remainder is dropped: 150 minutes gives HoursOnly(2), while
 * 45 minutes gives MinutesOnly(45); zero or negative minutes give null.
 */
fun DocumentInfo2.toDurationLabel(): ReadingTimeGoal? {
    return when {
        this.readingTimeMinutes > 0 -> {
            val hours = this.readingTimeMinutes / 60
            if (hours > 0) {
                ReadingTimeGoal.HoursOnly(hours)
            } else {
                ReadingTimeGoal.MinutesOnly(this.readingTimeMinutes)
            }
        }
        else -> null
    }
}

/**
 * Null when status is not a RestrictionInfo or carries no restriction.
 */
fun Document2.getAccessType(): AccessResult? {
    return (this.status as? AccessLimit.RestrictionInfo)
        ?.restriction
        ?.accessLevel
}

/**
 * Excludes sheet music, publication issues and canonical membership items.
 */
val DocumentInfo2.isStandardItem: Boolean
    get() {
        return !this.isSheetMusic && !this.isPublicationIssue() && !isMembershipContent
    }

/**
 * Checks run in order, so audio is matched before any content type and a canonical membership item
 * is matched before songs or songbooks.
 */
fun DocumentInfo2.toPriceLabel(): ReadingTimeGoal? {
    return when {
        // Passing false lets formatMillis return hours and minutes together when there are
        // leftover minutes.
        this.readerType == DocumentFormat.AUDIO -> formatMillis(runtimeMillis, false)
        this.contentType == ContentType.PUBLICATION_ISSUE -> ReadingTimeGoal.NoGoal
        this.contentType == ContentType.PODCAST_SERIES -> ReadingTimeGoal.NotSet
        this.seriesMembership == DocumentMembershipType.MEMBERSHIP_TYPE_CANONICAL -> ReadingTimeGoal.Unlimited
        this.contentType == ContentType.SONG -> ReadingTimeGoal.Never
        this.contentType == ContentType.SONGBOOK -> ReadingTimeGoal.Default
        // A zero page count gives no label instead of Pages(0).
        this.pageCount == 0 -> null
        else -> ReadingTimeGoal.Pages(pageCount)
    }
}

/**
 * latestUpdate is read as seconds and scaled to milliseconds; a null value becomes 0, which
 * formats as the epoch date. Output is a MEDIUM date in the device's default locale.
 */
fun LibraryItemContent.formatTimestamp(): String {
    val ts = (latestUpdate ?: 0L) * 1000L
    return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
        .format(Date(ts))
}

/**
 * Podcast series are left out even when canonical, so toMediaType keeps them as PODCAST_SERIES.
 */
val DocumentInfo2.isStandaloneMembershipItem: Boolean
    get() {
        return this.isMembershipContent && !this.isPodcastSeries()
    }

/**
 * Same branch order as toPriceLabel, but audio runtime and page counts are scaled by the share of
 * the work not yet read.
 */
fun DocumentInfo2.toDiscountedLabel(): ReadingTimeGoal? {
    /* Fraction of the work left, based on percent completed */
    val workRemaining: Double = (100.0 - (this.progress?.progressPercentage?.toLong() ?: 0L)) / 100.0
    return when {
        this.readerType == DocumentFormat.AUDIO
            -> formatMillis((this.runtimeMillis * workRemaining).toLong(), false)
        this.contentType == ContentType.PUBLICATION_ISSUE -> ReadingTimeGoal.NoGoal
        this.contentType == ContentType.PODCAST_SERIES -> ReadingTimeGoal.NotSet
        this.seriesMembership == DocumentMembershipType.MEMBERSHIP_TYPE_CANONICAL -> ReadingTimeGoal.Unlimited
        this.contentType == ContentType.SONG -> ReadingTimeGoal.Never
        this.contentType == ContentType.SONGBOOK -> ReadingTimeGoal.Default
        this.pageCount == 0 -> null
        else -> ReadingTimeGoal.Pages((this.pageCount * workRemaining).toInt())
    }
}

val AccessLimit.restrictionInfo: DocumentRestriction?
    get() {
        return (this as? AccessLimit.RestrictionInfo)?.restriction
    }

val Document2.isFreeAccess: Boolean
    get() {
        return (this.status as? AccessLimit.RestrictionInfo)?.restriction?.accessLevel == AccessResult.FullAccess
    }

val Document2.isFlaggedAvailable: Boolean
    get() {
        // Returns the restriction's isPmp flag, and false when status is not a RestrictionInfo or
        // has no restriction.
        return (this.status as? AccessLimit.RestrictionInfo)?.restriction?.isPmp ?: false
    }

/**
 * Integer division splits the duration into whole hours and leftover whole minutes; seconds are
 * discarded.
 */
private fun formatMillis(sizeMillis: Long, lineBreak: Boolean): ReadingTimeGoal {
    val hrs = (sizeMillis / (1000 * 60 * 60)).toInt()
    val minsInHrs = ((sizeMillis % (1000 * 60 * 60)) / (1000 * 60)).toInt()
    // The local shadows the parameter: it is true only when the caller passed false and some
    // minutes are left over.
    val lineBreak = !lineBreak && minsInHrs > 0
    return when {
        // Example: 1,500,000 ms gives 0 hours, so MinutesOnly(25).
        hrs < 1 -> ReadingTimeGoal.MinutesOnly(minsInHrs)
        // Example: 5,400,000 ms gives HoursAndMinutes(1, 30), while 7,200,000 ms has no leftover
        // minutes and gives HoursOnly(2).
        lineBreak -> ReadingTimeGoal.HoursAndMinutes(hrs, minsInHrs)
        else -> ReadingTimeGoal.HoursOnly(hrs)
    }
}

val Document2.isRestrictedEntry: Boolean
    get() {
        return (this.status as? AccessLimit.RestrictionInfo)?.restriction?.accessLevel is AccessResult.PreviewAccess
    }

val DocumentInfo2.hasFullAccess: Boolean
    get() {
        return (this.restrictionOrThrottling as? AccessLimit.RestrictionInfo)?.restriction?.accessLevel == AccessResult.FullAccess
    }

/**
 * Reads the access level from the card's language property when that value is a RestrictionInfo.
 */
val ContentInfo.isFreeAccessCard: Boolean
    get() {
        return (this.language as? AccessLimit.RestrictionInfo)?.restriction?.accessLevel == AccessResult.FullAccess
    }

val ContentInfo.isRestrictedCard: Boolean
    get() {
        return (this.language as? AccessLimit.RestrictionInfo)?.restriction?.accessLevel is AccessResult.PreviewAccess
    }

val DocumentInfo2.isBook: Boolean
    get() {
        return this.contentType == ContentType.BOOK
    }

/**
 * Throttling alone is enough; preview access counts only for a subscriber when isPuo is false.
 */
fun Document2.needsUpgradePrompt(isSubscriber: Boolean, isPuo: Boolean): Boolean {
    val isBlockedByThrottling = (this.status as? AccessLimit.ThrottlingInfo)?.isThrottled == true
    val isBlockedByPermission = isSubscriber && !isPuo
            && (this.status as? AccessLimit.RestrictionInfo)?.restriction?.accessLevel is AccessResult.PreviewAccess
    return (isBlockedByThrottling || isBlockedByPermission)
}

val DocumentInfo2.isArticle: Boolean
    get() {
        return this.contentType == ContentType.ARTICLE
    }

fun DocumentInfo2.isAudiobook(): Boolean {
    return this.contentType == ContentType.AUDIOBOOK
}

val DocumentInfo2.isMembershipContent: Boolean
    get() = seriesMembership == DocumentMembershipType.MEMBERSHIP_TYPE_CANONICAL

/**
 * Each check returns early, so their order sets precedence: NoAccess errors first, then the
 * subscriber preview cases, then a user expiration date, then a tier move, and last the excerpt
 * and DRM rules.
 */
fun DocumentRestriction.resolveAvailability(
    user: AccountInfoEntity?,
    isUserEligible: Boolean,
    isNonAggTitle: Boolean,
    hasAccess: Boolean,
    isSubscribing: Boolean,
): SubscriptionStatus2 {
    // Offline DRM window, in days when positive
    val drmStatus = when {
        this.drmOfflineSeconds > 0 -> {
            // Example: 259,200 seconds gives 3 days, while 86,399 seconds rounds down to 0.
            this.drmOfflineSeconds / 60 / 60 / 24
        }
        else -> {
            this.drmOfflineSeconds
        }
    }
    if (this.accessLevel is AccessResult.NoAccess) {
        val code = this.accessLevel.code
        val msg = this.accessLevel.message
        return SubscriptionStatus2.ErrorStatus(code, msg)
    }
    // Applies only when a user is given; a user who is not a subscriber, or who is eligible, falls
    // through to the checks below.
    if (this.accessLevel is AccessResult.PreviewAccess && user != null) {
        if (user.membershipInfo?.isSubscriber == true && !isUserEligible) {
            // LEGACY plans get NeedsGarleRo when the code is NeedsUpgrade and Throttled otherwise,
            // carrying the next credit accrual date when one exists; every other plan type gets
            // Unrestricted.
            return if (user.membershipInfo.planType == SubscriptionPlan.LEGACY) {
                if (this.accessLevel.code == AccessCode.NeedsUpgrade)
                    SubscriptionStatus2.NeedsGarleRo
                else SubscriptionStatus2.Throttled(user.creditNextAccrualDate?.toLong())
            } else {
                SubscriptionStatus2.Unrestricted
            }
        }
    }
    // Any positive expiration date wins over the tier transition and the DRM rules.
    if (this.userExpirationDate > 0) {
        return SubscriptionStatus2.Expiring(this.userExpirationDate)
    }
    return when (val prompt = this.catalogTierTransition) {
        is PlanMoveState.MovingToPlus -> SubscriptionStatus2.PlanMoveStatus.MoveToPlus(
            prompt.transitionDate)
        // An excerpt is Available before the title and DRM flags are looked at.
        null -> if (this.isExcerpt) {
            SubscriptionStatus2.Available
        } else if (isNonAggTitle && hasAccess && !isSubscribing) {
            SubscriptionStatus2.Unknown
        } else if (isNonAggTitle && drmStatus < 8) {
            when {
                // A negative value gives DrmActive and 0 gives DrmExpired, including a positive
                // window of less than one day.
                drmStatus < 0 -> SubscriptionStatus2.DrmStatus.DrmActive
                drmStatus == 0 -> SubscriptionStatus2.DrmStatus.DrmExpired
                else -> SubscriptionStatus2.DrmStatus.DrmExpiringIn(drmStatus)
            }
        } else {
            SubscriptionStatus2.Pending
        }
    }
}

/**
 * Canonical membership content and already unlocked items return before the tier is examined; only
 * PLUS and PREMIUM tiers can produce an unlock decision.
 */
fun DocumentInfo2.resolveSubscriptionState(
    user: AccountInfoEntity?,
): UnlockEligibility {
    if (this.isMembershipContent)
        return UnlockEligibility.Error
    if (this.isUnlocked)
        return UnlockEligibility.Loading

    when (this.catalogTier) {
        PlanTier.PLUS -> {
            // A missing user, a missing membership or a non-subscriber is Ineligible; after this
            // check membershipInfo is known to be non-null.
            if (user == null || user.membershipInfo?.isSubscriber != true)
                return UnlockEligibility.Ineligible

            val unlockBalance = user.unlockBalance
            val nextRenewalTs = user.creditNextAccrualDate?.toLong()
            val planType = user.membershipInfo.planType

            return when (planType) {
                SubscriptionPlan.PLUS -> {
                    when {
                        // A positive unlock balance wins over dunning, so a user with balance left
                        // can still unlock while their payment is failing.
                        unlockBalance != null && unlockBalance > 0 -> {
                            UnlockEligibility.EligibleForUnlock(unlockBalance, nextRenewalTs)
                        }
                        user.membershipInfo.status == SubscriptionStatus4.DUNNING -> {
                            UnlockEligibility.Unavailable
                        }
                        else -> {
                            UnlockEligibility.NotEligibleNoUnlockLeft(nextRenewalTs)
                        }
                    }
                }
                // On STANDARD plans, dunning gives Expired and anything else gives Pending.
                SubscriptionPlan.STANDARD -> {
                    if (user.membershipInfo.status == SubscriptionStatus4.DUNNING)
                        UnlockEligibility.Expired
                    else
                        // Plus content on Standard = upsell.
                        UnlockEligibility.Pending
                }
                else -> {
                    UnlockEligibility.Disabled
                }
            }
        }
        // Same subscriber gate and balance logic as PLUS, but only the PLUS_V2 and STANDARD_V2
        // plans qualify.
        PlanTier.PREMIUM -> {
            if (user == null || user.membershipInfo?.isSubscriber != true)
                return UnlockEligibility.Ineligible

            val unlockBalance = user.unlockBalance
            val nextRenewalTs = user.creditNextAccrualDate?.toLong()
            val planType = user.membershipInfo.planType

            return when (planType) {
                SubscriptionPlan.PLUS_V2,
                SubscriptionPlan.STANDARD_V2 -> {
                    when {
                        unlockBalance != null && unlockBalance > 0 -> {
                            UnlockEligibility.EligibleForUnlock(unlockBalance, nextRenewalTs)
                        }
                        user.membershipInfo.status == SubscriptionStatus4.DUNNING -> {
                            UnlockEligibility.Unavailable
                        }
                        else -> {
                            UnlockEligibility.NotEligibleNoUnlockLeft(nextRenewalTs)
                        }
                    }
                }
                else -> {
                    UnlockEligibility.Disabled
                }
            }
        }
        else -> {
            // Tiers other than PLUS and PREMIUM always give Error.
            return UnlockEligibility.Error
        }
    }
}

/**
 * Combines the unlock state from resolveSubscriptionState with the user's membership status and
 * this document's restrictionType into one DocumentEntitlements.
 */
fun DocumentInfo2.buildAccessRights(
    user: AccountInfoEntity?,
): DocumentEntitlements {

    val subscriptionState = resolveSubscriptionState(user)

    // First match wins: dunning, then canceling, then paused, then subscriber; a missing user or a
    // non-subscriber falls to the last branch and gets upsell.
    val subscriptionAccessReason = when {
        user?.membershipInfo?.status == SubscriptionStatus4.DUNNING -> {
            DocumentEntitlements.SubscriptionAccessReason.payment_update
        }
        user?.membershipInfo?.status == SubscriptionStatus4.CANCELING -> {
            DocumentEntitlements.SubscriptionAccessReason.uncancel
        }
        user?.isPaused == true -> {
            DocumentEntitlements.SubscriptionAccessReason.unpause
        }
        user?.membershipInfo?.isSubscriber == true -> {
            // A subscriber gets upsell only when the unlock state is Expired or Pending, and no
            // reason otherwise.
            when (subscriptionState) {
                UnlockEligibility.Expired,
                UnlockEligibility.Pending -> {
                    DocumentEntitlements.SubscriptionAccessReason.upsell
                }
                else -> {
                    null
                }
            }
        }
        else -> {
            DocumentEntitlements.SubscriptionAccessReason.upsell
        }
    }

    // Pending restriction grants full consumption; the other handled states deny it or limit it to
    // a preview, and carry the access reason worked out above.
    val consumeAccess = when (this.restrictionType) {
        SubscriptionStatus2.Pending -> {
            DocumentEntitlements.ConsumeAccess.FullConsumeAccess
        }
        SubscriptionStatus2.Available -> {
            DocumentEntitlements.ConsumeAccess.NoConsumeAccess(
                subscriptionAccess = subscriptionAccessReason
            )
        }
        SubscriptionStatus2.Unrestricted,
        is SubscriptionStatus2.Throttled -> {
            // Unrestricted and Throttled give a preview only when the preview type is PREVIEW;
            // every other type gets no consumption.
            if (this.contentPreviewType == SampleType.PREVIEW) {
                DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess(
                    subscriptionAccess = subscriptionAccessReason
                )
            } else {
                DocumentEntitlements.ConsumeAccess.NoConsumeAccess(
                    subscriptionAccess = subscriptionAccessReason
                )
            }
        }
        else -> {
            // Restriction types not listed above give no consumption and carry no reason.
            DocumentEntitlements.ConsumeAccess.NoConsumeAccess(
                subscriptionAccess = null
            )
        }
    }

    // Each UnlockEligibility value has its own branch; Loading, Error and Disabled give no unlock
    // access at all.
    val unlockAccess = when (subscriptionState) {
        UnlockEligibility.Loading -> null
        is UnlockEligibility.EligibleForUnlock ->
            DocumentEntitlements.UnlockAccess.NoUnlockAccess
        is UnlockEligibility.NotEligibleNoUnlockLeft ->
            DocumentEntitlements.UnlockAccess.FreeUnlockAccess
        UnlockEligibility.Ineligible ->
            DocumentEntitlements.UnlockAccess.UnlockWithSubscription(
                subscriptionAccessItems = setOf(
                    DocumentEntitlements.SubscriptionAccessReason.upsell,
                )
            )
        UnlockEligibility.Unavailable ->
            DocumentEntitlements.UnlockAccess.UnlockWithSubscription(
                subscriptionAccessItems = setOf(
                    DocumentEntitlements.SubscriptionAccessReason.payment_update,
                )
            )
        UnlockEligibility.Pending ->
            DocumentEntitlements.UnlockAccess.UnlockWithSubscription(
                subscriptionAccessItems = setOf(
                    DocumentEntitlements.SubscriptionAccessReason.upsell
                )
            )
        // Expired asks for both an upsell and a payment update.
        UnlockEligibility.Expired ->
            DocumentEntitlements.UnlockAccess.UnlockWithSubscription(
                subscriptionAccessItems = setOf(
                    DocumentEntitlements.SubscriptionAccessReason.upsell,
                    DocumentEntitlements.SubscriptionAccessReason.payment_update,
                )
            )
        UnlockEligibility.Error,
        UnlockEligibility.Disabled ->
            null
    }

    val downloadAccess = when {
        (catalogTier == PlanTier.PLUS && !this.isUnlocked) -> {
            // With no reason, which happens for a subscriber whose state is neither Expired nor
            // Pending, download is allowed outright.
            if (subscriptionAccessReason != null) {
                DocumentEntitlements.DownloadAccess.DownloadWithSubscription(
                    subscriptionAccessItems = setOf(subscriptionAccessReason)
                )
            } else {
                DocumentEntitlements.DownloadAccess.DownloadAllowed
            }
        }
        (restrictionType == SubscriptionStatus2.Pending) -> {
            DocumentEntitlements.DownloadAccess.DownloadNotAllowed
        }
        else -> {
            null
        }
    }
    // Sampling depends only on the preview type being SAMPLE, not on the user.
    val hasPendingDrm = contentPreviewType == SampleType.SAMPLE
    // Annotation and collection access depend only on whether a user is present.
    val annotationAccess = when (user) {
        null -> {
            DocumentEntitlements.AnnotationAccess.NEEDS_LOGIN
        }
        else -> {
            DocumentEntitlements.AnnotationAccess.CAN_ANNOTATE
        }
    }
    val collectionAccess = when (user) {
        null -> {
            DocumentEntitlements.CollectionAccess.NEEDS_LOGIN
        }
        else -> {
            DocumentEntitlements.CollectionAccess.CAN_ADD
        }
    }
    // canUncancel follows the CANCELING status alone.
    val isPendingSubscriptionChange = (user?.membershipInfo?.status == SubscriptionStatus4.CANCELING)

    return DocumentEntitlements(
        docId = this.id,
        consumeAccess = consumeAccess,
        unlockAccess = unlockAccess,
        downloadAccess = downloadAccess,
        canSample = hasPendingDrm,
        canSave = true,
        annotationAccess = annotationAccess,
        collectionAccess = collectionAccess,
        canUncancel = isPendingSubscriptionChange,
    )
}

/**
 * True only for NoConsumeAccess or PreviewConsumeAccess carrying the same reason;
 * FullConsumeAccess always gives false.
 */
fun DocumentEntitlements.ConsumeAccess.grants(
    subscriptionAccessReason: DocumentEntitlements.SubscriptionAccessReason
): Boolean {
    return (this is DocumentEntitlements.ConsumeAccess.NoConsumeAccess
            && this.subscriptionAccess == subscriptionAccessReason)
            || (this is DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess
            && this.subscriptionAccess == subscriptionAccessReason)
}

/**
 * Only UnlockWithSubscription can match; every other unlock access gives false.
 */
fun DocumentEntitlements.UnlockAccess.contains(
    subscriptionAccessReason: DocumentEntitlements.SubscriptionAccessReason
): Boolean {
    return (this is DocumentEntitlements.UnlockAccess.UnlockWithSubscription
            && this.subscriptionAccessItems.contains(subscriptionAccessReason))
}
