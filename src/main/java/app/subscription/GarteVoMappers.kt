/*
 * Maps document, entitlement, account and feedback models to the states shown when a title ends:
 * the action button, the unlock or subscription message, and a header. The header holds the
 * current title, a review or vote prompt and the next title in the series. garteVoState builds the
 * header from buildGarteVoItem, reviewPromptState and buildRecommendedItem. It takes an action and
 * an unlock state that callers compute beforehand with entitlementAction and plusPlanGarteVoInfo.
 * None of the functions keep state, and the GarteVoMappers object only forwards to the extensions.
 */
package app.subscription

import app.document.state.UnlockDocumentContract
import app.model.AccountInfoEntity
import app.model.ContentKind
import app.model.ContentType
import app.model.DocumentContent
import app.model.DocumentEntitlements
import app.model.DocumentFormat
import app.model.DocumentInfo2
import app.model.DocumentMembershipType
import app.model.EndOfBookType
import app.model.GarteVoContent
import app.model.GarteVoDocumentThumbnailContent
import app.model.GarteVoHeader
import app.model.Feedback
import app.model.NextDocumentState
import app.model.PaymentPlatform
import app.model.Purchasable
import app.model.ReadingFeedback
import app.model.ReviewAction
import app.model.ScrollDirection
import app.model.SubscriptionPlan
import app.model.SubscriptionUnlockState
import app.model.UserAction

/**
 * Only AUDIO maps to the audio end-of-preview page; every other format, including any value added
 * later, gets the book page.
 */
fun DocumentFormat.endOfPreviewType(): UnlockDocumentContract.SourcePage =
    when (this) {
        DocumentFormat.AUDIO -> UnlockDocumentContract.SourcePage.END_OF_PREVIEW_AUDIO
        else -> UnlockDocumentContract.SourcePage.END_OF_PREVIEW_BOOK
    }

/**
 * Chooses the end-of-reading button from the unlock access. A null unlock access gives
 * OpenTitle instead of any library action.
 */
fun Purchasable.entitlementAction(entitlements: DocumentEntitlements, isSaved: Boolean): UserAction =
    when (entitlements.unlockAccess) {
        // With no unlock access the button is always the unlock, whatever canUncancel or isSaved
        // say.
        DocumentEntitlements.UnlockAccess.NoUnlockAccess -> UserAction.UnlockPlus(documentId = id)
        // When canUncancel is true, the upsell check below is skipped, so a cancellable account
        // with free unlock access always gets the save or remove toggle.
        DocumentEntitlements.UnlockAccess.FreeUnlockAccess -> if (entitlements.canUncancel) {
            if (isSaved) {
                UserAction.RemoveFromLibrary(documentId = id)
            } else {
                UserAction.SaveToLibrary(documentId = id)
            }
        } else {
            // Only a consume access equal to a PreviewConsumeAccess carrying the upsell reason
            // gives the upgrade button; any other consume access falls through to the save or
            // remove toggle.
            if (entitlements.consumeAccess == DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess(DocumentEntitlements.SubscriptionAccessReason.upsell)) {
                UserAction.UpgradeToPlus(documentId = id)
            } else {
                if (isSaved) {
                    UserAction.RemoveFromLibrary(documentId = id)
                } else {
                    UserAction.SaveToLibrary(documentId = id)
                }
            }
        }
        is DocumentEntitlements.UnlockAccess.UnlockWithSubscription ->  {
            // Here unlockAccess is read as UnlockWithSubscription. A transition_to_v2 reason leads
            // to the unlock button even though a subscription unlock is offered.
            if (entitlements.unlockAccess.subscriptionAccessItems.contains(DocumentEntitlements.SubscriptionAccessReason.transition_to_v2)) {
                UserAction.UnlockPlus(documentId = id)
            }
            else {
                if (isSaved) {
                    UserAction.RemoveFromLibrary(documentId = id)
                } else {
                    UserAction.SaveToLibrary(documentId = id)
                }
            }
        }
        null -> UserAction.OpenTitle(documentId = id)
    }

/**
 * Chooses what stands for the current title. If a next title exists and the content is not a
 * podcast episode, only the title text is shown. Otherwise a thumbnail is built from the parent
 * document when one is given, else from the content itself. For example, a podcast episode with a
 * next episode still gets a thumbnail, while a book with a next book gets text only.
 */
private fun buildGarteVoItem(nextContent: GarteVoContent, isUserSubscriber: Boolean, isUserDunning: Boolean, parentDocument: DocumentInfo2?): DocumentContent {
    val endOfSeriesType = resolveEndOfSeriesType(nextContent)
    val currentBook = if (nextContent.nextDocumentInSeries != null && nextContent.contentType != ContentType.PODCAST_EPISODE) {
        DocumentContent.DocumentWithoutThumbnail(nextContent.title)
    } else {
        parentDocument?.let { document ->
            DocumentContent.DocumentWithThumbnail(document.toBookInfo(isUserSubscriber, isUserDunning), endOfSeriesType)
        } ?: DocumentContent.DocumentWithThumbnail(nextContent.toDocumentInfo(isUserSubscriber, isUserDunning), endOfSeriesType)
    }
    return currentBook
}

/**
 * canonicalDocument is passed as the parent, so when it is null the current-title thumbnail comes
 * from this content.
 */
fun GarteVoContent.garteVoState(isUserSubscriber: Boolean,
                                          isUserDunning: Boolean,
                                          userFeedback: Feedback?,
                                          garteVoActionType: UserAction,
                                          plusPlanGarteVoInfoState: SubscriptionUnlockState) : GarteVoHeader {

    return GarteVoHeader(
        currentDocument = buildGarteVoItem(this, isUserSubscriber, isUserDunning, canonicalDocument),
        userOpinion = reviewPromptState(userFeedback),
        nextDocumentInSeries = buildRecommendedItem(isUserSubscriber, isUserDunning, garteVoActionType, plusPlanGarteVoInfoState)
    )
}

/**
 * Branch order matters: a missing next title wins over content type, and podcast episodes are
 * checked before audiobooks. Any other type gets the generic card. A missing podcast name or
 * description becomes an empty string. The release date is passed in milliseconds together with a
 * fixed pattern, and the card does the formatting.
 */
private fun GarteVoContent.buildRecommendedItem(isUserSubscriber: Boolean, isUserDunning: Boolean, garteVoActionType: UserAction, plusPlanGarteVoInfoState: SubscriptionUnlockState): NextDocumentState {
    return when {
        nextDocumentInSeries == null -> NextDocumentState.NoNextDocument
        contentType == ContentType.PODCAST_EPISODE -> NextDocumentState.NextPodcastEpisode(
            documentId = nextDocumentInSeries.id,
            thumbnailContent = nextDocumentInSeries.toDocumentInfo(isUserSubscriber, isUserDunning),
            podcastEpisodeName = nextDocumentInSeries.title,
            podcastName = nextDocumentInSeries.seriesInfo?.seriesTitle ?: "",
            podcastDescription = nextDocumentInSeries.description ?: "",
            documentReleaseDateMillis = nextDocumentInSeries.releaseDateMillis,
            documentReleaseDateFormatPattern = "MMM dd, yyyy",
            garteVoActionType = garteVoActionType,
            plusPlanGarteVoInfoState = plusPlanGarteVoInfoState
        )
        contentType == ContentType.AUDIOBOOK -> NextDocumentState.NextAudioDocument(
            documentId = nextDocumentInSeries.id,
            thumbnailContent = nextDocumentInSeries.toDocumentInfo(isUserSubscriber, isUserDunning),
            garteVoActionType = garteVoActionType,
            plusPlanGarteVoInfoState = plusPlanGarteVoInfoState
        )
        else -> NextDocumentState.NextDocument(
            documentId = nextDocumentInSeries.id,
            thumbnailContent = nextDocumentInSeries.toDocumentInfo(isUserSubscriber, isUserDunning),
            garteVoActionType = garteVoActionType,
            plusPlanGarteVoInfoState = plusPlanGarteVoInfoState
        )
    }
}

/**
 * The series end is checked before length. A series member with no next title is the last document
 * in the series, except podcast episodes, which get NONE. After that, a non-audiobook with 500 or
 * more pages is LONG_BOOK. Examples: a 600-page member book with no next title gives
 * LAST_DOCUMENT_IN_SERIES; a 600-page book outside a series gives LONG_BOOK; a 600-page audiobook
 * gives DEFAULT.
 */
private fun resolveEndOfSeriesType(documentInfo: GarteVoContent): EndOfBookType = when {
    documentInfo.seriesInfo?.seriesMembership == DocumentMembershipType.MEMBERSHIP_TYPE_MEMBER && documentInfo.nextDocumentInSeries == null -> when(documentInfo.contentType) {
        ContentType.PODCAST_EPISODE -> EndOfBookType.NONE
        else -> EndOfBookType.LAST_DOCUMENT_IN_SERIES
    }
    documentInfo.contentType != ContentType.AUDIOBOOK && documentInfo.pageCount >= 500 -> EndOfBookType.LONG_BOOK
    else -> EndOfBookType.DEFAULT
}

// Canceled state without unlocks, chosen by the store the current plan was bought in
private fun canceledNoUnlocksState(platform: PaymentPlatform?, preferenceStore: Boolean, renewalDate: Long): SubscriptionUnlockState =
    when (platform) {
        // preferenceStore only matters for Google Play purchases, where false gives the web
        // variant. Apple has its own state, and a null or any other store gives the web variant.
        PaymentPlatform.GOOGLE_PLAY -> if (preferenceStore) {
            SubscriptionUnlockState.CanceledGooglePlaySubscriberNoUnlocks(renewalDate)
        } else {
            SubscriptionUnlockState.CanceledWebSubscriberNoUnlocks(renewalDate)
        }
        PaymentPlatform.APPLE -> SubscriptionUnlockState.CanceledAppleSubscriberNoUnlocks(renewalDate)
        else -> SubscriptionUnlockState.CanceledWebSubscriberNoUnlocks(renewalDate)
    }

/**
 * Chooses the unlock message from the unlock access, with account data supplying the numbers. A
 * null count is read as zero unlocks. A missing account or accrual date gives a renewal date of
 * 0L.
 */
fun Purchasable.plusPlanGarteVoInfo(accountInfo: AccountInfoEntity?, documentEntitlements: DocumentEntitlements, preferenceStore: Boolean): SubscriptionUnlockState {
    val remainingUnlocks = count ?: 0
    val renewalDate = accountInfo?.creditNextAccrualDate?.toLong() ?: 0L
    // A downgrade means the next plan is STANDARD. It is tested before canUncancel in both
    // branches below, so a downgrading user who could also uncancel sees the downgrade state.
    val isDowngrade = accountInfo?.membershipInfo?.nextPlan?.planType == SubscriptionPlan.STANDARD
    val platform = accountInfo?.membershipInfo?.currentPlan?.checkoutStore
    return when (documentEntitlements.unlockAccess) {
        // NoUnlockAccess leads to the states that carry an unlock count, and FreeUnlockAccess
        // leads to the no-unlock states.
        DocumentEntitlements.UnlockAccess.NoUnlockAccess -> when {
            isDowngrade -> SubscriptionUnlockState.DowngradingWithUnlocks(remainingUnlocks, renewalDate)
            documentEntitlements.canUncancel -> SubscriptionUnlockState.CanceledHasUnlocks(remainingUnlocks)
            else -> SubscriptionUnlockState.HasUnlocks(remainingUnlocks, renewalDate)
        }
        DocumentEntitlements.UnlockAccess.FreeUnlockAccess -> when {
            isDowngrade -> SubscriptionUnlockState.DowngradingNoUnlocks(renewalDate)
            documentEntitlements.canUncancel -> canceledNoUnlocksState(platform, preferenceStore, renewalDate)
            else -> SubscriptionUnlockState.NoUnlocks(renewalDate)
        }
        is DocumentEntitlements.UnlockAccess.UnlockWithSubscription -> {
            // Checks run in order. transition_to_v2 gives Inactive. Next, cancellable with upsell
            // gives Empty, then cancellable with zero unlocks gives the store-specific cancelled
            // state. Finally, upsell alone gives Pending and anything else gives Inactive. For
            // example, canUncancel true, reasons containing upsell and a count of 0 gives Empty,
            // because the upsell test comes before the zero-unlock test.
            if(documentEntitlements.unlockAccess.subscriptionAccessItems.contains(DocumentEntitlements.SubscriptionAccessReason.transition_to_v2)){
                SubscriptionUnlockState.Inactive
            } else if(documentEntitlements.canUncancel && documentEntitlements.unlockAccess.subscriptionAccessItems.contains(
                    DocumentEntitlements.SubscriptionAccessReason.upsell)
            ){
                SubscriptionUnlockState.Empty
            }
            else if(documentEntitlements.canUncancel && remainingUnlocks == 0) {
                canceledNoUnlocksState(platform, preferenceStore, renewalDate)
            }
            else {
                when {
                    documentEntitlements.unlockAccess.subscriptionAccessItems.contains(DocumentEntitlements.SubscriptionAccessReason.upsell) -> SubscriptionUnlockState.Pending
                    else -> SubscriptionUnlockState.Inactive
                }
            }
        }
        null -> SubscriptionUnlockState.Inactive
    }
}

private fun DocumentInfo2.toBookInfo(isUserSubscriber: Boolean, isUserDunning: Boolean) = GarteVoDocumentThumbnailContent(this, isUserSubscriber, isUserDunning)

private fun GarteVoContent.toDocumentInfo(isUserSubscriber: Boolean, isUserDunning: Boolean) = GarteVoDocumentThumbnailContent(this, isUserSubscriber, isUserDunning)

/**
 * Review types are tested before vote types, so a type in both sets gets the review prompt.
 * Missing or non-review feedback gives a rating of 0f and the create-review action.
 */
private fun GarteVoContent.reviewPromptState(userFeedback: Feedback?): ReadingFeedback =
    when {
        contentType in Feedback.Review.reviewableTypes -> {
            // The safe cast yields null when the feedback is absent or is a Vote.
            val review = userFeedback as? Feedback.Review
            val rating = review?.rating?.toFloat() ?: 0f
            val text = review?.reviewText
            // A blank review text counts as none, so the rating-only variant is used.
            // isNullOrBlank also lets text be treated as non-null in the else branch.
            if (text.isNullOrBlank()) {
                ReadingFeedback.ReviewFeedback.ReviewWithRatingOnly(rating, review.reviewActionType)
            } else {
                ReadingFeedback.ReviewFeedback.ReviewWithRatingAndText(rating, review.reviewActionType, text)
            }
        }
        contentType in Feedback.Vote.votableTypes -> {
            val vote = userFeedback as? Feedback.Vote
            // Missing feedback or a non-vote gives ScrollDirection.NONE through ratingDirection.
            ReadingFeedback.GarteVoUserVote(podcastActionType(), vote.ratingDirection())
        }
        else -> ReadingFeedback.NoFeedback
    }

/**
 * A null receiver or blank text asks to create the review text; only a non-blank text leads to an
 * update.
 */
private val Feedback.Review?.reviewActionType get() =
    if (this?.reviewText.isNullOrBlank()) ReviewAction.CREATE_REVIEW_TEXT
    else ReviewAction.UPDATE_REVIEW_TEXT

private fun Feedback.Vote?.ratingDirection() =
    when (this) {
        is Feedback.Up -> ScrollDirection.UP
        is Feedback.Down -> ScrollDirection.DOWN
        else -> ScrollDirection.NONE
    }

/**
 * Only podcast episodes get their own kind; every other type, including audiobooks, is DEFAULT.
 */
private fun GarteVoContent.podcastActionType() =
    when (contentType) {
        ContentType.PODCAST_EPISODE -> ContentKind.PODCAST_EPISODE
        else -> ContentKind.DEFAULT
    }

/**
 * The end-of-reading mappings above, called through one name.
 */
object GarteVoMappers {
    fun endOfPreviewType(format: DocumentFormat): UnlockDocumentContract.SourcePage = format.endOfPreviewType()

    fun entitlementAction(item: Purchasable, entitlements: DocumentEntitlements, isSaved: Boolean): UserAction =
        item.entitlementAction(entitlements, isSaved)

    fun garteVoState(
        content: GarteVoContent,
        isUserSubscriber: Boolean,
        isUserDunning: Boolean,
        userFeedback: Feedback?,
        garteVoActionType: UserAction,
        plusPlanGarteVoInfoState: SubscriptionUnlockState,
    ): GarteVoHeader = content.garteVoState(isUserSubscriber, isUserDunning, userFeedback, garteVoActionType, plusPlanGarteVoInfoState)

    fun plusPlanGarteVoInfo(
        item: Purchasable,
        accountInfo: AccountInfoEntity?,
        documentEntitlements: DocumentEntitlements,
        preferenceStore: Boolean,
    ): SubscriptionUnlockState = item.plusPlanGarteVoInfo(accountInfo, documentEntitlements, preferenceStore)
}
