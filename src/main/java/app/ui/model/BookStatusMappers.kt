/*
 * Turns end-of-preview headers, next-in-series states, current-document content, reviews and votes
 * into the view models the UI binds, and resolves every visible string through Android Resources.
 * The two public header mappers, toBookItem and toLibraryItem, each combine several private
 * helpers. getStatusLabel, getPrimaryText, getSecondaryText, buildFormattedText and needsExtraInfo
 * all read the same upsell state. describeStatus, toDisplayInfo and hasContent all read the same
 * action event. Most helpers are when chains in which the first matching branch wins, so a state
 * listed twice only counts once. Sentences that embed the unlock link text are searched for that
 * text, and the first match is underlined.
 */
package app.ui.model

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateFormat
import android.text.style.UnderlineSpan
import app.access2.AccessStateMapper
import app.badges.CatalogLabel
import app.documents.ThumbnailModel
import app.documents.fromDocument
import app.model.*
import app.model.ReadingFeedback.GarteVoUserVote
import app.model.ReadingFeedback.ReviewFeedback
import app.model.ReadingFeedback.ReviewFeedback.ReviewWithRatingAndText
import app.model.ReadingFeedback.ReviewFeedback.ReviewWithRatingOnly
import app.resid.DrawableIds
import app.resources.AppPluralIds
import app.resources.AppResourceIds
import app.subscription.GarteVoMappers
import app.subscription.isMembershipContent
import app.util4.DateFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Pool from which getEndOfBookText draws one entry at random for the DEFAULT end-of-book type.
 * Adding an id here widens the pool with no other change.
 */
private val defaultMessageIds = listOf(
    AppResourceIds.endOfBookDefaultMessage1,
    AppResourceIds.endOfBookDefaultMessage2,
    AppResourceIds.endOfBookDefaultMessage3,
    AppResourceIds.endOfBookDefaultMessage4,
    AppResourceIds.endOfBookDefaultMessage5,
    AppResourceIds.endOfBookDefaultMessage6
)

/**
 * Maps a plan tier to a catalog badge. Only UNLIMITED and PLUS get one; any other tier, or a null
 * tier, gives null. The header mappers use that null both to leave the badge empty and as the
 * condition for showing the unlock-required label.
 */
private fun getType(planTier: PlanTier?): CatalogLabel? {
    return when (planTier) {
        PlanTier.UNLIMITED -> CatalogLabel.UNLIMITED
        PlanTier.PLUS -> CatalogLabel.PLUS
        else -> null
    }
}

/**
 * Turns the header's action event into the action the CTA button fires. SubscriberNeedsGarleRo and
 * UnlockPlusTitle both produce the same UnlockPlusTitle action, with the source taken from the
 * event's reader type; only describeStatus tells them apart. The when has no else, so a new
 * ContentModule subtype must be mapped here before this compiles.
 */
private fun toDisplayInfo(event: ContentModule): DocumentAction = when (event) {
    is ContentModule.AccountFlowEvent -> {
        // Every account-flow subtype (resubscribe, paused, trials and so on) shares this single
        // action and carries its referrer, source and action through. The subtypes differ only in
        // the button text from describeStatus.
        DocumentAction.ShowAccountFlow(
            event.referrerDocId,
            event.accountFlowSource,
            event.accountFlowAction
        )
    }

    is ContentModule.SaveDocumentToLibrary -> {
        DocumentAction.SaveDocumentToLibrary(event.docId)
    }

    is ContentModule.RemoveDocumentFromLibrary -> {
        DocumentAction.RemoveDocumentFromLibrary(event.docId)
    }

    is ContentModule.SubscriberNeedsGarleRo -> {
        DocumentAction.UnlockPlusTitle(
            docId = event.docId,
            source = GarteVoMappers.endOfPreviewType(event.readerType)
        )
    }

    is ContentModule.UnlockPlusTitle -> {
        DocumentAction.UnlockPlusTitle(
            docId = event.docId,
            source = GarteVoMappers.endOfPreviewType(event.readerType)
        )
    }

    // NoOp still yields an action object rather than null, so the model always holds a non-null
    // action. hasContent disables the button for this case instead.
    ContentModule.NoOp -> {
        DocumentAction.NoAction
    }
}

/**
 * Picks the CTA button text for the same event that toDisplayInfo turns into an action, so both
 * must change together when an event is added. Account-flow events are matched by concrete subtype
 * rather than by the parent, so every subtype must be listed for the when to stay exhaustive.
 */
private fun describeStatus(res: Resources, event: ContentModule): String = when (event) {
    is ContentModule.AccountFlowEvent.Resubscribe -> {
        res.getString(AppResourceIds.actionResubscribe)
    }

    is ContentModule.AccountFlowEvent.StandardV2UserCantUnlockPremiumTitle -> {
        res.getString(AppResourceIds.actionUpgradeToPlus)
    }

    is ContentModule.AccountFlowEvent.SubscriptionPaused -> {
        res.getString(AppResourceIds.actionSubscriptionPaused)
    }

    is ContentModule.AccountFlowEvent.NonSubscriberWithTrials -> {
        // The trial count is passed twice: first as the quantity that selects the plural form,
        // then as the format argument. For example, 1 selects the singular wording, while 7
        // selects the plural wording with "7" inserted.
        res.getQuantityString(
            AppPluralIds.trialDays,
            event.trialDaysCount,
            event.trialDaysCount,
        )
    }

    is ContentModule.AccountFlowEvent.NonSubscriberWithoutTrials -> {
        res.getString(AppResourceIds.actionNonSubscriberWithoutTrials)
    }

    // NoOp still gets button text, even though hasContent disables the button for it.
    ContentModule.NoOp -> {
        res.getString(AppResourceIds.actionNoOp)
    }

    is ContentModule.AccountFlowEvent.LoggedOutWithTrials -> {
        // Uses the same plural resource and argument pattern as NonSubscriberWithTrials, so
        // signed-out users and non-subscribers with trials see the same wording.
        res.getQuantityString(
            AppPluralIds.trialDays,
            event.trialDaysCount,
            event.trialDaysCount
        )
    }

    is ContentModule.AccountFlowEvent.LoggedOutWithoutTrials -> {
        res.getString(AppResourceIds.actionLoggedOutWithoutTrials)
    }

    is ContentModule.SaveDocumentToLibrary -> {
        res.getString(AppResourceIds.actionSaveToLibrary)
    }

    is ContentModule.RemoveDocumentFromLibrary -> {
        res.getString(AppResourceIds.actionRemoveFromLibrary)
    }

    is ContentModule.UnlockPlusTitle -> {
        res.getString(AppResourceIds.actionUnlockPlusTitle)
    }

    is ContentModule.SubscriberNeedsGarleRo -> {
        res.getString(AppResourceIds.actionGarleRo)
    }
}

// Texts that contain the unlock link get it underlined.
private fun buildFormattedText(
    res: Resources,
    timeUtilWrapper: DateFormatter,
    state: EmptyBase
): CharSequence? = when {
    // This when has no subject: branches are tested top to bottom and the first true one wins. Any
    // state not listed gives null, which leaves the CTA subtitle empty.
    state is NoSubscriber || state is PlaybackNone -> {
        res.getString(AppResourceIds.bodyNoSubscriber)
    }

    state is PlusSubscriberWithUnlock -> {
        // The link text is fetched once and used both as a format argument and as the search key.
        // That way the underline lands on exactly the text that was inserted into the sentence.
        val string = res.getString(AppResourceIds.unlockLink)
        // plusTitleUnlocks is both the plural quantity and the first format argument. The
        // month-day renewal date and the link text follow as the second and third arguments.
        val plusPlanText = res.getQuantityString(
            AppPluralIds.bodyUnlocksRenewal,
            state.plusTitleUnlocks,
            state.plusTitleUnlocks,
            timeUtilWrapper.formatMonthDay(state.dateSec),
            string
        )
        // indexOf finds only the first occurrence. If the translated sentence leaves out the link
        // placeholder, the result is -1 and the plain string is returned with no span.
        val index = plusPlanText.indexOf(string)
        when (index >= 0) {
            true -> {
                // For example, a link text 6 characters long starting at index 30 gets a span from
                // 30 to 36. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of that
                // range from being underlined.
                val textWithSpan = SpannableString(plusPlanText)
                textWithSpan.setSpan(
                    UnderlineSpan(),
                    index,
                    index + string.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textWithSpan
            }

            else -> plusPlanText
        }
    }

    // Same sentence and underline handling as PlusSubscriberWithUnlock, applied to this separate
    // state type.
    state is PlusSubscriberWithUnlocks -> {
        val string = res.getString(AppResourceIds.unlockLink)
        val plusPlanText = res.getQuantityString(
            AppPluralIds.bodyUnlocksRenewal,
            state.plusTitleUnlocks,
            state.plusTitleUnlocks,
            timeUtilWrapper.formatMonthDay(state.dateSec),
            string
        )
        val index = plusPlanText.indexOf(string)
        when (index >= 0) {
            true -> {
                val textWithSpan = SpannableString(plusPlanText)
                textWithSpan.setSpan(
                    UnderlineSpan(),
                    index,
                    index + string.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textWithSpan
            }

            else -> plusPlanText
        }
    }

    // The four branches from here to StandardV2Subscriber produce the same renewal sentence,
    // filled with the month-day form of state.dateSec.
    state is PlusSubscriber -> {
        res.getString(
            AppResourceIds.bodyRenewalDate,
            timeUtilWrapper.formatMonthDay(state.dateSec)
        )
    }

    state is PlusSubscriberState -> {
        res.getString(
            AppResourceIds.bodyRenewalDate,
            timeUtilWrapper.formatMonthDay(state.dateSec)
        )
    }

    state is StandardSubscriberState -> {
        res.getString(
            AppResourceIds.bodyRenewalDate,
            timeUtilWrapper.formatMonthDay(state.dateSec)
        )
    }

    state is StandardV2Subscriber -> {
        res.getString(
            AppResourceIds.bodyRenewalDate,
            timeUtilWrapper.formatMonthDay(state.dateSec)
        )
    }

    // This sentence also contains the unlock link, but it is returned as a plain String with no
    // underline. needsExtraInfo reports it as not clickable.
    state is UnlocksRemainingSubscriber -> {
        res.getQuantityString(
            AppPluralIds.bodyUnlocksRemaining,
            state.unlocksRemaining,
            state.unlocksRemaining,
            res.getString(AppResourceIds.unlockLink)
        )
    }

    // Same plural resource as the branch above, keyed on unlocksAvailable instead of
    // unlocksRemaining.
    state is UnlocksAvailableSubscriber -> {
        res.getQuantityString(
            AppPluralIds.bodyUnlocksRemaining,
            state.unlocksAvailable,
            state.unlocksAvailable,
            res.getString(AppResourceIds.unlockLink)
        )
    }

    // Web cancellations use the web cancellation sentence. The Apple and Google Play branches,
    // with or without unlocks, share the store cancellation sentence.
    state is CancellingWebSubscriber -> {
        res.getString(
            AppResourceIds.bodyWebCancellationDate,
            timeUtilWrapper.formatMonthDay(state.dateSec)
        )
    }

    state is CancellingAppleSubscriber -> {
        res.getString(
            AppResourceIds.bodyStoreCancellationDate,
            timeUtilWrapper.formatMonthDay(state.dateSec)
        )
    }

    state is CancellingGooglePlaySubscriber -> {
        res.getString(
            AppResourceIds.bodyStoreCancellationDate,
            timeUtilWrapper.formatMonthDay(state.dateSec)
        )
    }

    state is WebCancellationWithoutUnlocks -> {
        res.getString(
            AppResourceIds.bodyWebCancellationDate,
            timeUtilWrapper.formatMonthDay(state.dateSec)
        )
    }

    state is CancellingAppleSubscriberState -> {
        res.getString(
            AppResourceIds.bodyStoreCancellationDate,
            timeUtilWrapper.formatMonthDay(state.dateSec)
        )
    }

    state is GooglePlayCancellationWithoutUnlocks -> {
        res.getString(
            AppResourceIds.bodyStoreCancellationDate,
            timeUtilWrapper.formatMonthDay(state.dateSec)
        )
    }

    // These two states are compared by equality with their singleton instances rather than by
    // type, so only those exact objects match.
    state == DefaultReaderState.INSTANCE ||
            state == OfflineSubscriberState.INSTANCE -> {
        res.getString(AppResourceIds.bodyReaderDefault)
    }

    // Downgrading without unlocks shows only the downgrade date. The two "WithUnlocks" branches
    // below add the unlock count and the underlined link.
    state is DowngradingSubscriberNoUnlocks -> {
        res.getString(
            AppResourceIds.downgradingDate,
            timeUtilWrapper.formatMonthDay(state.dateSec)
        )
    }

    state is DowngradingSubscriberNoUnlocks2 -> {
        res.getString(
            AppResourceIds.downgradingDate,
            timeUtilWrapper.formatMonthDay(state.dateSec)
        )
    }

    // unlocksAvailable selects the plural form and is the first format argument; the date and the
    // link text follow. The link is underlined only when it is found in the result.
    state is DowngradingSubscriberWithUnlocks -> {
        val string = res.getString(AppResourceIds.unlockLink)
        val downgradingPlanText = res.getQuantityString(
            AppPluralIds.downgradingUnlocks,
            state.unlocksAvailable,
            state.unlocksAvailable,
            timeUtilWrapper.formatMonthDay(state.dateSec),
            string
        )
        val index = downgradingPlanText.indexOf(string)
        when (index >= 0) {
            true -> {
                val textWithSpan = SpannableString(downgradingPlanText)
                textWithSpan.setSpan(
                    UnderlineSpan(),
                    index,
                    index + string.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textWithSpan
            }

            else -> downgradingPlanText
        }
    }

    // Same handling as DowngradingSubscriberWithUnlocks, for this second downgrading state type.
    state is DowngradingSubscriberWithUnlocks2 -> {
        val string = res.getString(AppResourceIds.unlockLink)
        val downgradingPlanText = res.getQuantityString(
            AppPluralIds.downgradingUnlocks,
            state.unlocksAvailable,
            state.unlocksAvailable,
            timeUtilWrapper.formatMonthDay(state.dateSec),
            string
        )
        val index = downgradingPlanText.indexOf(string)
        when (index >= 0) {
            true -> {
                val textWithSpan = SpannableString(downgradingPlanText)
                textWithSpan.setSpan(
                    UnderlineSpan(),
                    index,
                    index + string.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textWithSpan
            }

            else -> downgradingPlanText
        }
    }

    else -> null
}

/**
 * True for exactly the four states whose subtitle buildFormattedText may underline, so the
 * subtitle is clickable only where a link can be styled. Keep this list in step with those
 * branches.
 */
private fun needsExtraInfo(state: EmptyBase): Boolean = when (state) {
    is PlusSubscriberWithUnlock,
    is PlusSubscriberWithUnlocks,
    is DowngradingSubscriberWithUnlocks,
    is DowngradingSubscriberWithUnlocks2 -> true
    else -> false
}

/**
 * Chooses the header subtitle. Several unrelated states share primarySample or primaryDefault, and
 * any state not listed gives null. Because branches are tested in order, a state that satisfies
 * two conditions takes the earlier text.
 */
private fun getPrimaryText(
    res: Resources,
    timeUtilWrapper: DateFormatter,
    state: EmptyBase
): String? = when {
    // primaryDefault is also returned further down, for ReadingSubscriberState and
    // LapsedSubscription.
    state is DefaultTitleState ||
            state is DefaultSubscriberState -> {
        res.getString(AppResourceIds.primaryDefault)
    }

    state is SampleAccess ||
            state is PagedPreviewAccess -> {
        res.getString(AppResourceIds.primarySample)
    }

    state is DefaultSubscriptionState ||
            state is PlaybackUnlimited -> {
        res.getString(AppResourceIds.primarySample)
    }

    state is FreeSampleAccess -> {
        res.getString(AppResourceIds.primarySample)
    }

    // PlaybackPaused is matched by equality with its singleton instance; the other two states are
    // matched by type.
    state is MembershipRequiredState ||
            state == PlaybackPaused.INSTANCE ||
            state is LockedAccess -> {
        res.getString(AppResourceIds.primaryMembershipRequired)
    }

    state == DefaultUnlockState.INSTANCE -> {
        res.getString(AppResourceIds.primaryDefaultUnlock)
    }

    state == TrialSubscriberState.INSTANCE -> {
        res.getString(AppResourceIds.primaryTrial)
    }

    state is PageRangeAccess -> {
        res.getString(AppResourceIds.primarySample)
    }

    // The two access-date branches format with the short-date form of a newly built DateFormatter,
    // not the month-day form of the passed timeUtilWrapper used elsewhere in this file.
    state is PageLimitedAccess -> {
        res.getString(
            AppResourceIds.primaryAccessDate,
            DateFormatter().formatShortDate(state.dateSec)
        )
    }

    state is DatedSubscriber -> {
        res.getString(
            AppResourceIds.primaryAccessDate,
            DateFormatter().formatShortDate(state.dateSec)
        )
    }

    state is ActiveSubscriber ||
            state is PendingSubscription -> {
        res.getString(AppResourceIds.primaryActive)
    }

    state is NotSubscribed ||
            state is IdleSubscriber -> {
        res.getString(AppResourceIds.primaryIdle)
    }

    state is EmptySubscriberState ||
            state is ExpiredSubscription -> {
        res.getString(AppResourceIds.primaryExpired)
    }

    state is ReadingSubscriberState ||
            state is LapsedSubscription -> {
        res.getString(AppResourceIds.primaryDefault)
    }

    state is NoneSubscriberState ||
            state is DefaultContentState -> {
        res.getString(AppResourceIds.primaryNoneSubscriber)
    }

    state == PlusNoneState.INSTANCE -> {
        res.getString(AppResourceIds.primaryPlusNone)
    }

    state == EmptyPaywallState.INSTANCE ||
            state == FreeSubscriberState.INSTANCE -> {
        res.getString(AppResourceIds.primaryFreeSubscriber)
    }

    // Both paused states show the same paused-until sentence with the month-day date.
    state is PausedPlusSubscriber -> {
        res.getString(
            AppResourceIds.primaryPausedDate,
            timeUtilWrapper.formatMonthDay(state.dateSec)
        )
    }

    state is PausedSubscriberState -> {
        res.getString(
            AppResourceIds.primaryPausedDate,
            timeUtilWrapper.formatMonthDay(state.dateSec)
        )
    }

    // Stopped playback reuses the PlusNone wording.
    state == PlaybackStopped.INSTANCE -> {
        res.getString(AppResourceIds.primaryPlusNone)
    }

    // An expired subscriber and an unknown subscription share the unknown wording.
    state == ExpiredSubscriberState.INSTANCE -> {
        res.getString(AppResourceIds.primaryUnknown)
    }

    state == UnknownSubscription.INSTANCE -> {
        res.getString(AppResourceIds.primaryUnknown)
    }

    else -> null
}

/**
 * Returns the membership line for any listed state and null otherwise. The header mappers show
 * this line only when getType found no plan badge.
 */
private fun getSecondaryText(res: Resources, state: EmptyBase): String? = when {
    state is MembershipRequiredState ||
            state == PlaybackPaused.INSTANCE ||
            state is LockedAccess ||
            state is ExpiredSubscription ||
            state is EmptySubscriberState ||
            state is LimitedSubscriber ||
            state is RestrictedAccess ||
            state is NoUnlocksState -> {
        res.getString(AppResourceIds.secondaryMembership)
    }

    else -> null
}

/**
 * Chooses the header title. Unlike the other helpers it never returns null: a state matching no
 * branch throws NoWhenBranchMatchedException, so each new EmptyBase state must be placed somewhere
 * in this chain. Branches are tested in order; for example, OfflineSubscriberState.INSTANCE
 * matches the statusSubscriberAlternate branch before it reaches the later statusSubscriber
 * branch.
 */
private fun getStatusLabel(res: Resources, state: EmptyBase): String = when {
    state is PagedPreviewAccess -> {
        res.getString(AppResourceIds.statusPagedPreview)
    }

    // Singleton states are compared with == against INSTANCE, while the rest are matched with is.
    state is DefaultSubscriberState ||
            state == LapsedSubscription.INSTANCE ||
            state == TrialSubscriberState.INSTANCE -> {
        res.getString(AppResourceIds.statusTrial)
    }

    state is IdleSubscriber ||
            state is DowngradingSubscriberNoUnlocks2 -> {
        res.getString(AppResourceIds.statusIdle)
    }

    state is PageRangeAccess ||
            state is PlaybackUnlimited ||
            state is LockedAccess ||
            state == PlaybackPaused.INSTANCE -> {
        res.getString(AppResourceIds.statusPageRange)
    }

    state is DatedSubscriber ||
            state is PendingSubscription -> {
        res.getString(AppResourceIds.statusDated)
    }

    // The largest group, in which all these states share the statusSubscriberAlternate title.
    state is CancellingWebSubscriber ||
            state is CancellingAppleSubscriber ||
            state is CancellingGooglePlaySubscriber ||
            state == PlaybackNone.INSTANCE ||
            state == NoneSubscriberState.INSTANCE ||
            state == PlaybackStopped.INSTANCE ||
            state is PausedSubscriberState ||
            state is PlusSubscriberWithUnlocks ||
            state is PlusSubscriberState ||
            state is DowngradingSubscriberWithUnlocks2 ||
            state == OfflineSubscriberState.INSTANCE ||
            state is MembershipRequiredState ||
            state is StandardSubscriberState ||
            state == FreeSubscriberState.INSTANCE ||
            state == ExpiredSubscription.INSTANCE ||
            state is UnlocksRemainingSubscriber -> {
        res.getString(AppResourceIds.statusSubscriberAlternate)
    }

    state == ExpiredSubscriberState.INSTANCE -> {
        res.getString(AppResourceIds.statusExpired)
    }

    state is SampleAccess ||
            state is FreeSampleAccess ||
            state == DefaultSubscriptionState.INSTANCE ||
            state is RestrictedAccess ||
            state == NoUnlocksState.INSTANCE -> {
        res.getString(AppResourceIds.statusSample)
    }

    state is WebCancellationWithoutUnlocks ||
            state is CancellingAppleSubscriberState ||
            state is GooglePlayCancellationWithoutUnlocks ||
            state == NoSubscriber.INSTANCE ||
            state == DefaultReaderState.INSTANCE ||
            state == DefaultContentState.INSTANCE ||
            state == PlusNoneState.INSTANCE ||
            state is PausedPlusSubscriber ||
            state is PlusSubscriberWithUnlock ||
            state is DowngradingSubscriberWithUnlocks ||
            state is PlusSubscriber ||
            state == OfflineSubscriberState.INSTANCE ||
            state is LimitedSubscriber ||
            state is StandardV2Subscriber ||
            state == EmptyPaywallState.INSTANCE ||
            state == EmptySubscriberState.INSTANCE ||
            state is UnlocksAvailableSubscriber -> {
        res.getString(AppResourceIds.statusSubscriber)
    }

    state == UnknownSubscription.INSTANCE -> {
        res.getString(AppResourceIds.statusUnknown)
    }

    state == ReadingSubscriberState.INSTANCE ||
            state == DefaultTitleState.INSTANCE ||
            state == DefaultUnlockState.INSTANCE -> {
        res.getString(AppResourceIds.statusDefault)
    }

    state == NotSubscribed.INSTANCE ||
            state is DowngradingSubscriberNoUnlocks -> {
        res.getString(AppResourceIds.statusNotSubscribed)
    }

    // PageLimitedAccess and ActiveSubscriber share the dated label with the DatedSubscriber branch
    // above.
    state is PageLimitedAccess ||
            state == ActiveSubscriber.INSTANCE -> {
        res.getString(AppResourceIds.statusDated)
    }

    else -> throw NoWhenBranchMatchedException()
}

/**
 * True for exactly the three unlock states whose footer text from buildFooterText includes the
 * unlock link. The next-document footer is therefore clickable only when it can carry the link.
 */
private fun isExpandable(state: SubscriptionUnlockState): Boolean = when (state) {
    is SubscriptionUnlockState.HasUnlocks,
    is SubscriptionUnlockState.DowngradingWithUnlocks,
    is SubscriptionUnlockState.CanceledHasUnlocks -> true

    else -> false
}

/**
 * Enables the CTA button for every event except NoOp.
 */
private fun hasContent(event: ContentModule): Boolean = when (event) {
    ContentModule.NoOp -> false
    else -> true
}

/**
 * Derives the series state shown after a document. Any content type other than audiobook or
 * podcast episode is treated as BOOK. A series member with a next document gets its title and the
 * next position; for example, position 3 gives 4. A member with no next document is last in its
 * series, and a non-member or a null seriesInfo is standalone. thumbnailModel is used only in the
 * next-document case.
 */
fun GarteVoContent.toPlaybackState(thumbnailModel: ThumbnailModel?): DocumentSeriesState {
    val contentType = when (contentType) {
        app.model.ContentType.AUDIOBOOK -> ContentType.AUDIOBOOK
        app.model.ContentType.PODCAST_EPISODE -> ContentType.PODCAST_EPISODE
        else -> ContentType.BOOK
    }
    // Once this equality holds, seriesInfo is known to be non-null, so the !! below is reached
    // only when it has a value.
    return if (seriesInfo?.seriesMembership == DocumentMembershipType.MEMBERSHIP_TYPE_MEMBER) {
        nextDocumentInSeries?.let {
            DocumentSeriesState.DocumentWithNextInSeries(
                type = contentType,
                nextDocumentThumbnailModel = thumbnailModel,
                nextDocumentTitle = it.title,
                nextDocumentPositionInSeries = seriesInfo!!.positionInSeries + 1
            )
        } ?: DocumentSeriesState.LastDocumentInSeries(contentType)
    } else {
        DocumentSeriesState.StandaloneDocument(contentType)
    }
}

/**
 * Maps the next-document action to the signal stored as ctaAction. UpgradeToPlus and UnlockPlus
 * share Completed, and NoOpAction gives null. There is no else, so each new UserAction subtype
 * must be added here.
 */
private fun toIconType(action: UserAction): EndOfPreviewSignal? = when (action) {
    is UserAction.RemoveFromLibrary -> EndOfPreviewSignal.Retried
    is UserAction.SaveToLibrary -> EndOfPreviewSignal.Cancelled
    is UserAction.OpenTitle -> EndOfPreviewSignal.Dismissed
    is UserAction.UpgradeToPlus -> EndOfPreviewSignal.Completed
    is UserAction.UnlockPlus -> EndOfPreviewSignal.Completed
    is UserAction.NoOpAction -> null
}

/**
 * Builds the current-document card. With a thumbnail, the badge comes from the access state
 * resolved from the tier value, the unlocked flag and the membership flag. Without a thumbnail,
 * the card shows the document title as secondary text and has no badge or plan text.
 */
internal fun DocumentContent.toCardState(resources: Resources) = when (this) {
    is DocumentContent.DocumentWithThumbnail -> {
        val fileInfo = thumbnailContent.content.catalogTier?.value
        // The resolved state is read with safe calls, so a null result leaves both the badge and
        // the plan info text empty.
        val availability = AccessStateMapper.resolvePlanAccessState(
            catalogTier = fileInfo,
            isUnlocked = thumbnailContent.content.isUnlocked,
            isCanonical = thumbnailContent.content.isMembershipContent
        )
        // isSecondaryTextVisible is false exactly when documentDescription is NONE, the same case
        // in which getEndOfBookText returns null, so visibility and text always agree. The plan
        // info text is set only when the resolved label is UNLOCKED.
        GarteVoModuleCurrentDocumentModel(
            isThumbnailVisible = true,
            thumbnailModel = thumbnailContent.toCoverImage(),
            isSecondaryTextVisible = documentDescription != EndOfBookType.NONE,
            secondaryText = documentDescription.getEndOfBookText(resources),
            catalogLabel = availability?.labelType,
            plusPlanInfoText = if (availability?.labelType == CatalogLabel.UNLOCKED) {
                resources.getString(AppResourceIds.unlockedTitleLabel)
            } else {
                null
            }
        )
    }

    is DocumentContent.DocumentWithoutThumbnail -> {
        GarteVoModuleCurrentDocumentModel(
            isThumbnailVisible = false,
            thumbnailModel = null,
            isSecondaryTextVisible = true,
            secondaryText = documentTitle,
            catalogLabel = null,
            plusPlanInfoText = null
        )
    }
}

/**
 * getBestDateTimePattern turns the skeleton, which lists the fields wanted, into the default
 * locale's field order and separators. The same locale then formats a Date built from epoch
 * milliseconds.
 */
private fun formatDate(timeMillis: Long, skeleton: String): String {
    val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton)
    return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))
}

/**
 * Fills the end-of-preview module for this header type. The title, subtitle, CTA subtitle and its
 * clickability come from upsellType; the button text, action and enabled flag come from
 * actionType; the badge comes from the catalog tier. getStatusLabel throws for an unmapped
 * upsellType, so that failure surfaces here.
 */
fun EndOfPreviewHeader.toBookItem(
    resources: Resources,
    timeUtilWrapper: DateFormatter
): EndOfPreviewModuleModel = EndOfPreviewModuleModel(
    thumbnailModel = this.thumbnailContent.toCoverImage(),
    catalogLabel = getType(this.thumbnailContent.content.catalogTier),
    titleText = getStatusLabel(res = resources, state = this.upsellType),
    subtitleText = getPrimaryText(
        res = resources,
        timeUtilWrapper = timeUtilWrapper,
        state = this.upsellType
    ),
    ctaButtonText = describeStatus(res = resources, event = this.actionType),
    ctaButtonAction = toDisplayInfo(event = this.actionType),
    ctaButtonEnabled = hasContent(event = this.actionType),
    ctaSubtitle = buildFormattedText(
        res = resources,
        timeUtilWrapper = timeUtilWrapper,
        state = this.upsellType
    ),
    ctaSubtitleClickEnabled = needsExtraInfo(this.upsellType),
    // Only shown when the title carries no plan label.
    unlockRequiredLabel = if (getType(this.thumbnailContent.content.catalogTier) == null) {
        getSecondaryText(res = resources, state = this.upsellType)
    } else {
        null
    }
)

/**
 * Same field mapping as toBookItem, applied to the entity type. The two must change together to
 * keep both module sources rendering the same way.
 */
fun EndOfPreviewHeaderModuleEntity.toLibraryItem(
    resources: Resources,
    timeUtilWrapper: DateFormatter
): EndOfPreviewModuleModel = EndOfPreviewModuleModel(
    thumbnailModel = this.thumbnailContent.toCoverImage(),
    catalogLabel = getType(this.thumbnailContent.content.catalogTier),
    titleText = getStatusLabel(res = resources, state = this.upsellType),
    subtitleText = getPrimaryText(
        res = resources,
        timeUtilWrapper = timeUtilWrapper,
        state = this.upsellType
    ),
    ctaButtonText = describeStatus(res = resources, event = this.actionType),
    ctaButtonAction = toDisplayInfo(event = this.actionType),
    ctaButtonEnabled = hasContent(event = this.actionType),
    ctaSubtitle = buildFormattedText(
        res = resources,
        timeUtilWrapper = timeUtilWrapper,
        state = this.upsellType
    ),
    ctaSubtitleClickEnabled = needsExtraInfo(this.upsellType),
    // Only shown when the title carries no plan label.
    unlockRequiredLabel = if (getType(this.thumbnailContent.content.catalogTier) == null) {
        getSecondaryText(res = resources, state = this.upsellType)
    } else {
        null
    }
)

/**
 * Builds the next-in-series module. NoNextDocument makes the module invisible and sets the title,
 * action, thumbnail and plan state to null. A podcast episode hides the document thumbnail and
 * shows the episode cell instead.
 */
fun NextDocumentState.toDetailItem(
    resources: Resources,
    timeUtilWrapper: DateFormatter
): GarteVoModuleNextDocumentInSeriesModel {
    val isNextDocumentModuleVisible = this !is NextDocumentState.NoNextDocument

    val isDocumentThumbnailVisible = this !is NextDocumentState.NextPodcastEpisode
    val isPodcastEpisodeCellVisible = this is NextDocumentState.NextPodcastEpisode

    val title = when (this) {
        is NextDocumentState.NextAudioDocument,
        is NextDocumentState.NextDocument,
            -> resources.getString(AppResourceIds.nextDocumentTitle)

        is NextDocumentState.NextPodcastEpisode -> resources.getString(AppResourceIds.nextPodcastEpisodeTitle)

        NextDocumentState.NoNextDocument -> null
    }

    val action = when (this) {
        is NextDocumentState.NextAudioDocument -> this.garteVoActionType
        is NextDocumentState.NextDocument -> this.garteVoActionType
        is NextDocumentState.NextPodcastEpisode -> this.garteVoActionType
        NextDocumentState.NoNextDocument -> null
    }

    // A podcast episode always gets the listen text, whatever its action. Otherwise the text
    // follows the action: OpenTitle chooses listen for audio and read for other documents, and
    // NoOpAction or a missing action gives no text.
    val actionButtonText = when (this) {
        is NextDocumentState.NextPodcastEpisode -> resources.getString(AppResourceIds.actionListen)
        else -> when (action) {
            is UserAction.OpenTitle -> resources.getString(
                if (this is NextDocumentState.NextAudioDocument) {
                    AppResourceIds.actionListen
                } else {
                    AppResourceIds.actionRead
                }
            )

            is UserAction.SaveToLibrary -> resources.getString(AppResourceIds.actionSaveToLibrary)
            is UserAction.RemoveFromLibrary -> resources.getString(AppResourceIds.actionRemoveFromLibrary)
            is UserAction.UpgradeToPlus -> resources.getString(AppResourceIds.actionUpgradeToPlus)
            is UserAction.UnlockPlus -> resources.getString(AppResourceIds.actionUnlockPlusTitle)
            UserAction.NoOpAction -> null
            null -> null
        }
    }

    val thumbnailContent = when (this) {
        is NextDocumentState.NextAudioDocument -> this.thumbnailContent
        is NextDocumentState.NextPodcastEpisode -> this.thumbnailContent
        is NextDocumentState.NextDocument -> this.thumbnailContent
        NextDocumentState.NoNextDocument -> null
    }
    // The badge comes from the resolved access state. It is null when there is no thumbnail
    // content or when no access state is resolved.
    val type = thumbnailContent?.let { content ->
        val fileInfo = content.content.catalogTier?.value
        val accessState = AccessStateMapper.resolvePlanAccessState(
            catalogTier = fileInfo,
            isUnlocked = content.content.isUnlocked,
            isCanonical = content.content.isMembershipContent
        )
        accessState?.labelType
    }

    val plusPlanGarteVoInfoState = when (this) {
        is NextDocumentState.NextAudioDocument -> this.plusPlanGarteVoInfoState
        is NextDocumentState.NextPodcastEpisode -> this.plusPlanGarteVoInfoState
        is NextDocumentState.NextDocument -> this.plusPlanGarteVoInfoState
        NextDocumentState.NoNextDocument -> null
    }

    // With no plan state, the plan info text is null and clickability falls back to false. A
    // drawable is set only for the two library actions, and the documentId is read from the
    // receiver.
    return GarteVoModuleNextDocumentInSeriesModel(
        isVisible = isNextDocumentModuleVisible,
        documentId = documentId,
        primaryText = title,
        ctaButtonText = actionButtonText,
        isThumbnailVisible = isDocumentThumbnailVisible,
        thumbnailModel = thumbnailContent?.toCoverImage(),
        isPodcastEpisodeCellVisible = isPodcastEpisodeCellVisible,
        podcastEpisodeModel = this.toFooterInfo(),
        catalogLabel = type,
        plusPlanInfoText = plusPlanGarteVoInfoState?.let { state ->
            buildFooterText(
                state = state,
                res = resources,
                timeUtilWrapper = timeUtilWrapper
            )
        },
        isPlusPlanInfoTextClickable = plusPlanGarteVoInfoState?.let { state ->
            isExpandable(state = state)
        } ?: false,
        ctaDrawable = when (action) {
            is UserAction.RemoveFromLibrary -> DrawableIds.icRemoveFromLibrary
            is UserAction.SaveToLibrary -> DrawableIds.icSaveToLibrary
            else -> null
        },
        ctaAction = action?.let(::toIconType)
    )
}

/**
 * Only NextPodcastEpisode yields a model. Its release date is formatted through formatDate, using
 * the episode's own skeleton as the pattern.
 */
fun NextDocumentState.toFooterInfo(): GarteVoModulePodcastEpisodeModel? {
    return if (this is NextDocumentState.NextPodcastEpisode) {
        GarteVoModulePodcastEpisodeModel(
            episodeName = podcastEpisodeName,
            podcastName = podcastName,
            description = podcastDescription,
            releaseDate = formatDate(
                timeMillis = documentReleaseDateMillis,
                skeleton = documentReleaseDateFormatPattern
            )
        )
    } else {
        null
    }
}

/**
 * Delegates to fromDocument with the inner content; the return type allows a null thumbnail.
 */
fun GarteVoDocumentThumbnailContent.toCoverImage(): ThumbnailModel? =
    fromDocument(this.content)

/**
 * DEFAULT draws a new random message on each call, so binding the same document twice can show
 * different messages. NONE gives null.
 */
fun EndOfBookType.getEndOfBookText(resources: Resources): String? = when (this) {
    EndOfBookType.NONE -> null
    EndOfBookType.DEFAULT -> {
        resources.getString(defaultMessageIds.random())
    }

    EndOfBookType.LONG_BOOK -> resources.getString(AppResourceIds.endOfBookLongBook)
    EndOfBookType.LAST_DOCUMENT_IN_SERIES -> resources.getString(AppResourceIds.endOfBookLastInSeries)
}

/**
 * Builds the plan footer for the next document. The link text is fetched once so that it serves
 * both as a format argument and as the search key. Inactive gives null, which skips the trailing
 * let. Every other result is checked for the first occurrence of the link, underlined if it is
 * found, and returned unchanged otherwise.
 */
private fun buildFooterText(
    state: SubscriptionUnlockState,
    res: Resources,
    timeUtilWrapper: DateFormatter
): CharSequence? {
    val unlock = res.getString(AppResourceIds.unlockLink)
    return when (state) {
        SubscriptionUnlockState.Empty -> res.getString(AppResourceIds.footerEmpty)
        SubscriptionUnlockState.Inactive -> null
        SubscriptionUnlockState.Pending -> res.getString(AppResourceIds.footerPending)

        is SubscriptionUnlockState.CanceledHasUnlocks -> {
            // A canceled subscriber with unlocks sees the count and the link but no date.
            res.getQuantityString(
                AppPluralIds.footerUnlocksRemaining,
                state.unlocksAvailable,
                state.unlocksAvailable,
                unlock
            )
        }

        is SubscriptionUnlockState.CanceledWebSubscriberNoUnlocks -> {
            res.getString(
                AppResourceIds.footerWebCancellationDate,
                timeUtilWrapper.formatMonthDay(state.unlockRefreshDate)
            )
        }

        is SubscriptionUnlockState.CanceledAppleSubscriberNoUnlocks -> {
            res.getString(
                AppResourceIds.footerStoreCancellationDate,
                timeUtilWrapper.formatMonthDay(state.unlockRefreshDate)
            )
        }

        is SubscriptionUnlockState.CanceledGooglePlaySubscriberNoUnlocks -> {
            res.getString(
                AppResourceIds.footerStoreCancellationDate,
                timeUtilWrapper.formatMonthDay(state.unlockRefreshDate)
            )
        }

        is SubscriptionUnlockState.HasUnlocks -> {
            res.getQuantityString(
                AppPluralIds.footerUnlocksRenewal,
                state.unlocksAvailable,
                state.unlocksAvailable,
                timeUtilWrapper.formatMonthDay(state.unlockRefreshDate),
                unlock
            )
        }

        is SubscriptionUnlockState.NoUnlocks -> {
            res.getString(
                AppResourceIds.footerNoUnlocksDate,
                timeUtilWrapper.formatMonthDay(state.unlockRefreshDate)
            )
        }

        is SubscriptionUnlockState.DowngradingNoUnlocks -> {
            // The downgrading footers reuse the header's downgradingDate and downgradingUnlocks
            // resources, so editing those strings changes both places.
            res.getString(
                AppResourceIds.downgradingDate,
                timeUtilWrapper.formatMonthDay(state.unlockRefreshDate)
            )
        }

        is SubscriptionUnlockState.DowngradingWithUnlocks -> {
            res.getQuantityString(
                AppPluralIds.downgradingUnlocks,
                state.unlocksAvailable,
                state.unlocksAvailable,
                timeUtilWrapper.formatMonthDay(state.unlockRefreshDate),
                unlock
            )
        }
    }?.let { text ->
        val index = text.indexOf(unlock)
        // return@let leaves only the lambda. Its value becomes the let result, which the outer
        // return hands back.
        return@let when (index >= 0) {
            true -> {
                val textWithSpan = SpannableString(text)
                textWithSpan.setSpan(
                    UnderlineSpan(),
                    index,
                    index + unlock.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textWithSpan
            }

            else -> text
        }
    }
}

/**
 * A ReviewFeedback shows the module. A rating-only review shows the bar without text; a review
 * with text shows the text bar and the review text. The button text follows reviewAction. Any
 * other feedback hides everything and reports a rating of 0.
 */
internal fun ReadingFeedback.toReviewState(resources: Resources) = when (this) {
    is ReviewFeedback -> {
        GarteVoModuleUserReviewModel(
            isVisible = true,
            isRatingBarWithoutTextVisible = this is ReviewWithRatingOnly,
            isRatingBarWithTextVisible = this is ReviewWithRatingAndText,
            isReviewTextVisible = this is ReviewWithRatingAndText,
            reviewText = (this as? ReviewWithRatingAndText)?.reviewText,
            ctaButtonText = resources.getString(
                when (reviewAction) {
                    ReviewAction.CREATE_REVIEW_TEXT -> AppResourceIds.createReviewText
                    ReviewAction.UPDATE_REVIEW_TEXT -> AppResourceIds.updateReviewText
                }
            ),
            rating = rating
        )
    }

    else -> {
        GarteVoModuleUserReviewModel(
            isVisible = false,
            isRatingBarWithoutTextVisible = false,
            isRatingBarWithTextVisible = false,
            isReviewTextVisible = false,
            reviewText = null,
            ctaButtonText = null,
            rating = 0.0F
        )
    }
}

/**
 * The vote module is visible only for GarteVoUserVote. Its header text depends on the content
 * kind, and the vote maps one-to-one from ScrollDirection to SwipeDirectionB. Any other feedback
 * gets a null header and a NONE vote.
 */
internal fun ReadingFeedback.toVoteState(resources: Resources): GarteVoModuleUserVoteModel {
    val isUserVoteModuleVisible = this is ReadingFeedback.GarteVoUserVote

    return GarteVoModuleUserVoteModel(
        isVisible = isUserVoteModuleVisible,
        headerText = when (this) {
            is GarteVoUserVote -> resources.getString(
                when (description) {
                    ContentKind.PODCAST_EPISODE -> AppResourceIds.votePodcastEpisodeHeader
                    ContentKind.DEFAULT -> AppResourceIds.voteDefaultHeader
                }
            )
            else -> null
        },
        vote = when (this) {
            is GarteVoUserVote -> when (vote) {
                ScrollDirection.UP -> SwipeDirectionB.UP
                ScrollDirection.DOWN -> SwipeDirectionB.DOWN
                ScrollDirection.NONE -> SwipeDirectionB.NONE
            }

            else -> SwipeDirectionB.NONE
        }
    )
}
