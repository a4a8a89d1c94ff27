/*
 * Turns a document-id argument into a flow of end-of-preview page results. processEvent picks a
 * content source: the stored content stream when no id is given, or a single promotion lookup for
 * an id. It may also load related modules, then returns a channel flow that handles full-access
 * content once, by possibly navigating back, and otherwise builds the page. buildEndOfPreviewFlow
 * combines two repository flows into header entities, picking an upsell state through
 * selectStateItem and selectPurchaseItem and a header action through selectPreviewState.
 * PageListFlow then puts each header in front of the related modules, and setup failures other
 * than cancellation are logged and returned as a one-item error flow.
 */
package app.factory.items

import app.base.BaseUseCase
import app.cynolor.AbstractPromoModule
import app.content.ErrorResult
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.*
import app.reader.errors.DataException
import app.reader.events.DocumentIdContract
import app.subscription.ErrorMapper
import app.subscription.hasFullAccess
import com.solvirel.domain.entities.NavigationDestinations
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf

/**
 * Builds the end of preview page modules for a document.
 */
internal class EndOfPreviewPageImpl(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    logger: Logger2
) : BaseUseCase<DocumentIdContract.DocIdArgument, Flow<Any>>(
    logger
), DocumentIdContract {

    /**
     * Single-item flow holding a failure module with OTHER_ERROR; it is created once per instance
     * and the same flow is returned by every read of fallback.
     */
    private val stateFlow = flowOf<Any>(AbstractPromoModule.FailureModule(ErrorResult.ErrorCode.OTHER_ERROR))
    override val fallback: Flow<Any>
        get() = stateFlow
    /**
     * Tag passed to logger.warn and logger.error throughout this class.
     */
    override val name: String = "IxveTraEndOfPreviewPageImpl"

    /**
     * Delegates straight to processEvent, so the argument's subtype alone decides which content
     * source is used.
     */
    override suspend fun execute(args: DocumentIdContract.DocIdArgument): Flow<Any> {
        return processEvent(args)
    }

    /**
     * All repository calls before the return run eagerly while this function suspends; the
     * returned channel flow does its own work only when collected. The surrounding try covers just
     * that eager setup, so an exception thrown later during collection reaches the collector
     * instead of becoming an error result.
     */
    suspend fun processEvent(args: DocumentIdContract.DocIdArgument): Flow<Any> {
        try {
            val contentBasedItems = when (args) {
                DocumentIdContract.DocIdArgument.NoDocId -> {
                    // Maps each stored content item to DocumentInfo2 and turns any other kind into
                    // null, so this source keeps emitting as long as the storage stream does.
                    ItemMappingFlow(dataGateway.fetchStorage())
                }

                is DocumentIdContract.DocIdArgument.ForDocId -> {
                    // A single lookup wrapped in a one-item flow, so on this path the page is
                    // built for exactly one content value.
                    flowOf(dataGateway.fetchPromotion(args.documentId))
                }
            }
            val docId = when (args) {
                is DocumentIdContract.DocIdArgument.ForDocId -> args.documentId
                // Waits for the first stored item: a null item makes !! throw and an empty flow
                // makes first() throw, and both end in the generic catch below as an error flow.
                // Later storage emissions may carry other ids, but docId stays fixed to this first
                // one.
                DocumentIdContract.DocIdArgument.NoDocId -> dataGateway.fetchStorage()
                    .first()!!.id
            }
            // Stays null unless offline availability is reported and the fetch succeeds; with null
            // the page carries only its header module.
            var eventsResponse: ItemList? = null
            if (dataGateway.isOfflineAvailable()) {
                try {
                    // Only DataException is absorbed here, with a warning; any other exception
                    // escapes to the outer catch and fails the whole setup.
                    eventsResponse = dataGateway.removeBookmark(docId)
                } catch (exception: DataException) {
                    logger.warn(name, "Unable to get relate modules")
                }
            }
            // Reads only the first entitlement value, or null for an empty flow, to decide on an
            // early back navigation.
            val readPreviewState = dataGateway.fetchSimilar(docId).firstOrNull()
            if (readPreviewState?.consumeAccess is DocumentEntitlements.ConsumeAccess.FullConsumeAccess) {
                // Navigating does not end setup: the flow below is still built and returned to the
                // caller.
                navigator.navigateTo(NavigationDestinations.ReturnBackInHistory)
            }
            return channelFlow {
                // Declared inside the channel flow block, so each collection gets its own flag and
                // its own once-only full-access handling.
                var modifiedDefaultState = false
                // collectLatest cancels the block for a previous item when a new one arrives,
                // including any page-building collection still running for it.
                contentBasedItems.collectLatest { contentInfo ->
                    if (contentInfo == null) {
                        // Null items, such as stored values that were not DocumentInfo2, are
                        // skipped and nothing is sent for them.
                        return@collectLatest
                    } else if (contentInfo.hasFullAccess && !modifiedDefaultState) {
                        // Set before the reading-goals lookup, so a later full-access item goes to
                        // the page branch even if this block is cancelled. Example: items A then
                        // B, both with full access: A checks reading goals and sends nothing, B
                        // builds and sends the page.
                        modifiedDefaultState = true
                        val readingGoals = dataGateway.fetchReadingGoals()
                        // Navigates back only when the document is absent from the reading goals;
                        // in both cases nothing is sent for this item.
                        if (!readingGoals.contains(docId)) {
                            navigator.navigateTo(NavigationDestinations.ReturnBackInHistory)
                        }
                    } else {
                        // Reached for items without full access and for every full-access item
                        // after the first; the page uses the item's own id, which for stored
                        // content may differ from docId.
                        buildPageFlow(
                            relatedModules = eventsResponse,
                            bookTitle = contentInfo.title,
                            shouldReturnHome = (contentInfo.contentType != ContentType.DOCUMENT),
                            docId = contentInfo.id
                        ).collectLatest {
                            // Every header the upstream produces yields a new SuccessModule
                            // wrapping the whole module list.
                            send(
                                AbstractPromoModule.SuccessModule(it)
                            )
                        }
                    }
                }
            }
        } catch (exception: CancellationException) {
            // Rethrown so coroutine cancellation keeps propagating instead of being logged and
            // reported as an error result.
            throw exception
        } catch (exception: Exception) {
            logger.error(
                name,
                "Failure to get data for end of preview",
                exception
            )
            // The caller receives a one-item flow holding the mapped error rather than an
            // exception.
            return flowOf(ErrorMapper.toErrorResult(exception))
        }
    }

    /**
     * Builds the header flow eagerly for the item's id, then wraps it so each header becomes a
     * complete module list with the related modules and title given here.
     */
    private suspend fun buildPageFlow(
        relatedModules: ItemList?,
        bookTitle: String?,
        shouldReturnHome: Boolean,
        docId: Int
    ): Flow<EndOfPreviewModuleListEntity> {
        val pageBundle = buildEndOfPreviewFlow(docId)
        return PageListFlow(pageBundle, relatedModules, bookTitle, shouldReturnHome)
    }

    /**
     * Reads token store, total pages, session manager and sync scheduler once per call; only the
     * similar and version-history flows drive later emissions, so changes to those one-shot values
     * appear only after a new call.
     */
    private suspend fun buildEndOfPreviewFlow(ds: Int): Flow<EndOfPreviewHeaderModuleEntity> {
        val metadata = dataGateway.fetchPromotion(ds)
        val purchaseState = dataGateway.getTokenStore()?.promoState
        val reason = dataGateway.getTotalPages()
        val sessionManager = dataGateway.getSessionManager()
        // Zero when there is no session manager; it reaches selectStateItem as bookId and from
        // there becomes the Long value carried by several states.
        val completionTime = sessionManager?.creditNextAccrualDate ?: 0
        val totalUnlocks = sessionManager?.unlockBalance ?: 0
        val contentCategory = metadata.cover
        val billingTransitionDate = dataGateway.getSyncScheduler()?.currentPlan
        // True only when the current plan is PLUS and the scheduled next plan is STANDARD; a
        // missing scheduler or plan makes it false.
        val userTookActionOnBillingTransition = billingTransitionDate?.planType == SubscriptionPlan.PLUS &&
            dataGateway.getSyncScheduler()?.nextPlan?.planType == SubscriptionPlan.STANDARD

        val withoutBgUseCase = userTookActionOnBillingTransition

        val similarPromotion = dataGateway.fetchSimilar(ds)
        val timeTrackingData = dataGateway.fetchVersionHistory(ds)
        // combine emits nothing until both flows have emitted once, then rebuilds the header
        // whenever either one emits, using the latest value of each.
        return combine(similarPromotion, timeTrackingData) { relatedPromotion, userTimeData ->
            val billingDateSec: Long = sessionManager?.membershipInfo?.billingDateSec
                ?: 0L
            // The subscriber and dunning flags are queried again on every combined emission,
            // unlike the values captured above.
            val docInfo = GarteVoDocumentThumbnailContent(
                content = metadata,
                isUserSubscriber = dataGateway.isOfflineAvailable(),
                isUserDunning = dataGateway.isLoggedIn(),
            )
            // Argument mapping: total pages becomes daIndex, the PLUS-to-STANDARD flag becomes
            // previousReadingPlatform, the accrual date becomes bookId, the unlock balance becomes
            // fontSize and the promo state becomes siblingCount.
            val userState = selectStateItem(relatedPromotion, billingDateSec, contentCategory, reason, withoutBgUseCase, completionTime, totalUnlocks, purchaseState, sessionManager?.membershipInfo?.currentPlan?.checkoutStore)
            // Here total pages reaches siblingCount and the latest version-history value reaches
            // isFavorited.
            val actionEvent = selectPreviewState(
                ds,
                contentCategory,
                relatedPromotion,
                withoutBgUseCase,
                userTimeData,
                reason,
                purchaseState
            )
            EndOfPreviewHeaderModuleEntity(
                thumbnailContent = docInfo,
                catalogTier = metadata.catalogTier,
                upsellType = userState,
                actionType = actionEvent
            )
        }
    }

    /**
     * Chooses the upsell state from entitlements: first logged in versus logged out, where either
     * access field equal to NEEDS_LOGIN counts as logged out, then the kind of unlock access, then
     * subscription reasons in a fixed order where the first match wins. Every branch returns the
     * AUDIO variant when target is AUDIO and the other variant otherwise.
     */
    private fun selectStateItem(
        nextDocument: DocumentEntitlements,
        publicationDate: Long,
        target: DocumentFormat,
        daIndex: Int,
        previousReadingPlatform: Boolean,
        bookId: Int,
        fontSize: Int,
        siblingCount: PaywallType?,
        paymentPlatform: PaymentPlatform?,
    ): EmptyBase {
        // Null unless consume access is preview access; many branches below require it before
        // comparing skuId.
        val freeAccess = nextDocument.consumeAccess as? DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess
        val skuId = freeAccess?.subscriptionAccess
        val accessOptions = nextDocument.unlockAccess
        val font = target == DocumentFormat.AUDIO
        if (nextDocument.annotationAccess != DocumentEntitlements.AnnotationAccess.NEEDS_LOGIN && nextDocument.collectionAccess != DocumentEntitlements.CollectionAccess.NEEDS_LOGIN) {
            if (accessOptions == DocumentEntitlements.UnlockAccess.NoUnlockAccess) {
                // canUncancel is checked before any reason here, so it decides even when skuId is
                // unpause.
                if (nextDocument.canUncancel) {
                    return selectPurchaseItem(true, fontSize, paymentPlatform, target, bookId.toLong())
                } else if (freeAccess != null && skuId == DocumentEntitlements.SubscriptionAccessReason.unpause) {
                    return if (font) PlusNoneState.INSTANCE else PlaybackStopped.INSTANCE
                } else if (previousReadingPlatform) {
                    // previousReadingPlatform is the PLUS-to-STANDARD flag built in
                    // buildEndOfPreviewFlow.
                    return if (font) DowngradingSubscriberWithUnlocks(fontSize, bookId.toLong()) else DowngradingSubscriberWithUnlocks2(fontSize, bookId.toLong())
                } else {
                    return if (font) PlusSubscriberWithUnlock(bookId.toLong(), fontSize) else PlusSubscriberWithUnlocks(bookId.toLong(), fontSize)
                }
            } else if (accessOptions == DocumentEntitlements.UnlockAccess.FreeUnlockAccess) {
                // Order matters: with preview access and canUncancel true but skuId payment_update
                // or unpause, these reason branches win over the purchase branch.
                if (freeAccess != null && skuId == DocumentEntitlements.SubscriptionAccessReason.payment_update) {
                    return if (font) NoSubscriber.INSTANCE else PlaybackNone.INSTANCE
                } else if (freeAccess != null && skuId == DocumentEntitlements.SubscriptionAccessReason.unpause) {
                    return if (font) PausedPlusSubscriber(publicationDate) else PausedSubscriberState(publicationDate)
                } else if (freeAccess != null && nextDocument.canUncancel) {
                    // Passes false, so selectPurchaseItem picks a platform-specific cancelling
                    // state.
                    return selectPurchaseItem(false, fontSize, paymentPlatform, target, bookId.toLong())
                } else if (freeAccess != null && skuId == DocumentEntitlements.SubscriptionAccessReason.upsell) {
                    return if (font) StandardV2Subscriber(bookId.toLong()) else StandardSubscriberState(bookId.toLong())
                } else {
                    return if (font) PlusSubscriber(bookId.toLong()) else PlusSubscriberState(bookId.toLong())
                }
            } else if (accessOptions is DocumentEntitlements.UnlockAccess.UnlockWithSubscription) {
                val subscribedCount = accessOptions.subscriptionAccessItems
                // transition_to_v2 is checked first and overrides every other reason in the set;
                // within it unpause beats payment_update.
                if (subscribedCount.contains(DocumentEntitlements.SubscriptionAccessReason.transition_to_v2)) {
                    return if (subscribedCount.contains(DocumentEntitlements.SubscriptionAccessReason.unpause)) {
                        if (font) EmptyPaywallState.INSTANCE else FreeSubscriberState.INSTANCE
                    } else if (subscribedCount.contains(DocumentEntitlements.SubscriptionAccessReason.payment_update)) {
                        if (font) EmptySubscriberState.INSTANCE else ExpiredSubscription.INSTANCE
                    } else if (font) UnknownSubscription.INSTANCE else ExpiredSubscriberState.INSTANCE
                } else if (subscribedCount.contains(DocumentEntitlements.SubscriptionAccessReason.upsell)) {
                    // Example: items {upsell}, flag false, not offline, promo state not
                    // RESUBSCRIBE, daIndex 12, non-audio target: the chain reaches daIndex > 0 and
                    // returns PageLimitedAccess(12).
                    if (previousReadingPlatform) {
                        return if (font) DowngradingSubscriberNoUnlocks(bookId.toLong()) else DowngradingSubscriberNoUnlocks2(bookId.toLong())
                    } else if (subscribedCount.contains(DocumentEntitlements.SubscriptionAccessReason.unpause)) {
                        return if (font) DefaultContentState.INSTANCE else NoneSubscriberState.INSTANCE
                    } else if (dataGateway.isOfflineAvailable()) {
                        return if (font) DefaultReaderState.INSTANCE else OfflineSubscriberState.INSTANCE
                    } else if (siblingCount == PaywallType.RESUBSCRIBE) {
                        return if (font) EmptySubscriberState.INSTANCE else ExpiredSubscription.INSTANCE
                    } else if (daIndex > 0) {
                        return if (font) DatedSubscriber(daIndex) else PageLimitedAccess(daIndex)
                    } else {
                        return if (font) DefaultSubscriptionState.INSTANCE else PlaybackUnlimited.INSTANCE
                    }
                } else if (subscribedCount.contains(DocumentEntitlements.SubscriptionAccessReason.uncancel)) {
                    return if (font) DefaultUnlockState.INSTANCE else TrialSubscriberState.INSTANCE
                } else if (subscribedCount.contains(DocumentEntitlements.SubscriptionAccessReason.payment_update)) {
                    return if (font) EmptySubscriberState.INSTANCE else ExpiredSubscription.INSTANCE
                } else if (subscribedCount.contains(DocumentEntitlements.SubscriptionAccessReason.unpause)) {
                    return if (font) PausedPlusSubscriber(publicationDate) else PausedSubscriberState(publicationDate)
                } else {
                    // A set holding none of the listed reasons, including an empty set, ends here.
                    return if (font) DefaultReaderState.INSTANCE else OfflineSubscriberState.INSTANCE
                }
            } else {
                // No unlock access is set
                if (freeAccess != null) {
                    // Only upsell, uncancel, payment_update and unpause have their own states; any
                    // other value of skuId goes to the else branch.
                    when (skuId) {
                        DocumentEntitlements.SubscriptionAccessReason.upsell -> {
                            if (siblingCount == PaywallType.RESUBSCRIBE) {
                                return if (font) ReadingSubscriberState.INSTANCE else LapsedSubscription.INSTANCE
                            } else if (daIndex > 0) {
                                return if (font) FreeSampleAccess(daIndex) else PageRangeAccess(daIndex)
                            } else {
                                return if (font) DefaultSubscriptionState.INSTANCE else PlaybackUnlimited.INSTANCE
                            }
                        }

                        DocumentEntitlements.SubscriptionAccessReason.uncancel -> {
                            return if (font) DefaultTitleState.INSTANCE else DefaultSubscriberState.INSTANCE
                        }

                        DocumentEntitlements.SubscriptionAccessReason.payment_update -> {
                            return if (font) ReadingSubscriberState.INSTANCE else LapsedSubscription.INSTANCE
                        }

                        DocumentEntitlements.SubscriptionAccessReason.unpause -> {
                            return if (font) NotSubscribed.INSTANCE else IdleSubscriber.INSTANCE
                        }

                        else -> {
                            // fontSize carries unlockBalance, which is 0 when there is no
                            // session manager.
                            if (fontSize > 0) {
                                // Example: an unlock balance of 3 with an audio target gives
                                // UnlocksAvailableSubscriber(3).
                                return if (font) UnlocksAvailableSubscriber(
                                    fontSize
                                ) else UnlocksRemainingSubscriber(fontSize)
                            } else {
                                return if (font) PendingSubscription.INSTANCE else ActiveSubscriber.INSTANCE
                            }
                        }
                    }
                } else {
                    // Without preview consume access the result is a page-count preview state
                    // carrying daIndex.
                    return if (font) SampleAccess(daIndex) else PagedPreviewAccess(daIndex)
                }
            }
        } else {
            // LoggedOut Reader State
            if (accessOptions is DocumentEntitlements.UnlockAccess.UnlockWithSubscription) {
                // Logged-out users with subscription-based unlock get a locked state; every other
                // unlock kind shares the preview states used above.
                return if (font) RestrictedAccess(daIndex) else LockedAccess(daIndex)
            } else {
                return if (font) SampleAccess(daIndex) else PagedPreviewAccess(daIndex)
            }
        }
    }

    /**
     * isSubscriber true skips the platform check. Callers pass the unlock balance as docId and the
     * accrual date as value, so the subscriber states carry the balance and the cancelling states
     * carry the date.
     */
    private fun selectPurchaseItem(
        isSubscriber: Boolean,
        docId: Int,
        paymentPlatform: PaymentPlatform?,
        id: DocumentFormat,
        value: Long
    ): EmptyBase {
        return if (isSubscriber) {
            if (id == DocumentFormat.AUDIO) {
                LimitedSubscriber(docId)
            } else {
                MembershipRequiredState(docId)
            }
        } else {
            when {
                // Google Play counts only together with isExpired(); Google Play with isExpired()
                // false, or a null platform, falls through to the web states.
                paymentPlatform == PaymentPlatform.GOOGLE_PLAY && dataGateway.isExpired() -> {
                    if (id == DocumentFormat.AUDIO) {
                        GooglePlayCancellationWithoutUnlocks(value)
                    } else {
                        CancellingGooglePlaySubscriber(value)
                    }
                }

                paymentPlatform == PaymentPlatform.APPLE -> {
                    if (id == DocumentFormat.AUDIO) {
                        CancellingAppleSubscriberState(value)
                    } else {
                        CancellingAppleSubscriber(value)
                    }
                }

                else -> {
                    if (id == DocumentFormat.AUDIO) {
                        WebCancellationWithoutUnlocks(value)
                    } else {
                        CancellingWebSubscriber(value)
                    }
                }
            }
        }
    }

    /**
     * Chooses the header action with the same logged-in test and unlock-access split as
     * selectStateItem but its own reason order; every AccountFlowEvent gets the END_OF_PREVIEW
     * screen and the READ_BOOK trigger.
     */
    private fun selectPreviewState(
        docId: Int,
        id: DocumentFormat,
        nextDocument: DocumentEntitlements,
        previousReadingPlatform: Boolean,
        isFavorited: Boolean,
        siblingCount: Int,
        paywallType: PaywallType?
    ): ContentModule {
        val metadata = ScreenName.END_OF_PREVIEW
        val cta = PaywallTrigger.READ_BOOK
        val freeAccess = nextDocument.consumeAccess as? DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess
        val skuId = freeAccess?.subscriptionAccess
        if (nextDocument.annotationAccess != DocumentEntitlements.AnnotationAccess.NEEDS_LOGIN && nextDocument.collectionAccess != DocumentEntitlements.CollectionAccess.NEEDS_LOGIN) {
            val accessOptions = nextDocument.unlockAccess
            if (accessOptions == DocumentEntitlements.UnlockAccess.NoUnlockAccess) {
                // Unlike selectStateItem, canUncancel is not consulted here; only a paused preview
                // differs from the default unlock action.
                if (freeAccess != null && skuId == DocumentEntitlements.SubscriptionAccessReason.unpause) {
                    return ContentModule.AccountFlowEvent.SubscriptionPaused(docId, metadata, cta)
                } else {
                    return ContentModule.UnlockPlusTitle(docId, id)
                }
            } else if (accessOptions == DocumentEntitlements.UnlockAccess.FreeUnlockAccess) {
                // canUncancel with preview access yields no action, and it is tested before upsell
                // and unpause.
                if (freeAccess != null && nextDocument.canUncancel) {
                    return ContentModule.NoOp
                } else if (freeAccess != null && skuId == DocumentEntitlements.SubscriptionAccessReason.upsell) {
                    return ContentModule.AccountFlowEvent.StandardV2UserCantUnlockPremiumTitle(docId, metadata, cta)
                } else if (freeAccess != null && skuId == DocumentEntitlements.SubscriptionAccessReason.unpause) {
                    return ContentModule.AccountFlowEvent.SubscriptionPaused(docId, metadata, cta)
                } else {
                    return ContentModule.NoOp
                }
            } else if (accessOptions is DocumentEntitlements.UnlockAccess.UnlockWithSubscription) {
                val entitledCount = accessOptions.subscriptionAccessItems
                when {
                    // Order differs from selectStateItem: unpause wins here. Example: items
                    // {unpause, transition_to_v2} give SubscriptionPaused here, while
                    // selectStateItem returns its transition_to_v2 variant for unpause.
                    entitledCount.contains(DocumentEntitlements.SubscriptionAccessReason.unpause) -> {
                        return ContentModule.AccountFlowEvent.SubscriptionPaused(
                            docId,
                            metadata,
                            cta
                        )
                    }

                    entitledCount.contains(DocumentEntitlements.SubscriptionAccessReason.transition_to_v2) -> {
                        return ContentModule.SubscriberNeedsGarleRo(docId, id)
                    }

                    entitledCount.contains(DocumentEntitlements.SubscriptionAccessReason.upsell) -> {
                        // The PLUS-to-STANDARD flag suppresses any action for upsell.
                        if (previousReadingPlatform) return ContentModule.NoOp
                        // When offline availability is reported, the unlock action is offered
                        // instead of a subscription prompt.
                        if (!dataGateway.isOfflineAvailable()) {
                            if (paywallType == PaywallType.RESUBSCRIBE) {
                                return ContentModule.AccountFlowEvent.Resubscribe(
                                    docId,
                                    metadata,
                                    cta
                                )
                            } else if (siblingCount > 0) {
                                // siblingCount carries total pages from buildEndOfPreviewFlow; any
                                // positive value selects the trials variant and is passed on.
                                // Example: 5 gives NonSubscriberWithTrials with 5 as its last
                                // argument.
                                return ContentModule.AccountFlowEvent.NonSubscriberWithTrials(
                                    docId,
                                    metadata,
                                    cta,
                                    siblingCount
                                )
                            }
                            return ContentModule.AccountFlowEvent.NonSubscriberWithoutTrials(
                                docId,
                                metadata,
                                cta
                            )
                        } else {
                            return ContentModule.UnlockPlusTitle(docId, id)
                        }
                    }

                    entitledCount.contains(DocumentEntitlements.SubscriptionAccessReason.uncancel) -> {
                        return ContentModule.AccountFlowEvent.Resubscribe(docId, metadata, cta)
                    }

                    else -> {
                        // Reached for sets without unpause, transition_to_v2, upsell or uncancel,
                        // including an empty set.
                        if (siblingCount > 0) {
                            return ContentModule.AccountFlowEvent.NonSubscriberWithTrials(
                                docId,
                                metadata,
                                cta,
                                siblingCount
                            )
                        } else {
                            return ContentModule.AccountFlowEvent.NonSubscriberWithoutTrials(
                                docId,
                                metadata,
                                cta
                            )
                        }
                    }
                }
            } else {
                // No unlock access is set
                if (freeAccess != null) {
                    when (skuId) {
                        DocumentEntitlements.SubscriptionAccessReason.upsell -> {
                            if (paywallType == PaywallType.RESUBSCRIBE) {
                                return ContentModule.AccountFlowEvent.Resubscribe(
                                    docId,
                                    metadata,
                                    cta
                                )
                            } else if (siblingCount > 0) {
                                return ContentModule.AccountFlowEvent.NonSubscriberWithTrials(
                                    docId,
                                    metadata,
                                    cta,
                                    siblingCount
                                )
                            } else {
                                return ContentModule.AccountFlowEvent.NonSubscriberWithoutTrials(
                                    docId,
                                    metadata,
                                    cta
                                )
                            }
                        }

                        DocumentEntitlements.SubscriptionAccessReason.uncancel -> {
                            return ContentModule.AccountFlowEvent.Resubscribe(docId, metadata, cta)
                        }

                        DocumentEntitlements.SubscriptionAccessReason.unpause -> {
                            return ContentModule.AccountFlowEvent.SubscriptionPaused(
                                docId,
                                metadata,
                                cta
                            )
                        }

                        else -> {
                            // Only reasons not matched above reach here; payment_update or
                            // canUncancel give the unlock action, otherwise the library button
                            // follows isFavorited.
                            if (skuId == DocumentEntitlements.SubscriptionAccessReason.payment_update || nextDocument.canUncancel) {
                                return ContentModule.UnlockPlusTitle(docId, id)
                            } else {
                                // isFavorited is the latest version-history value, so true offers
                                // removal and false offers saving.
                                return if (isFavorited) {
                                    ContentModule.RemoveDocumentFromLibrary(docId)
                                } else {
                                    ContentModule.SaveDocumentToLibrary(docId)
                                }
                            }
                        }
                    }
                } else {
                    return if (isFavorited) {
                        ContentModule.RemoveDocumentFromLibrary(docId)
                    } else {
                        ContentModule.SaveDocumentToLibrary(docId)
                    }
                }
            }
        } else { // LoggedOut Reader State
            // For logged-out users only the positive siblingCount test decides between the trials
            // and no-trials prompts.
            return if (siblingCount > 0) {
                ContentModule.AccountFlowEvent.LoggedOutWithTrials(docId, metadata, cta, siblingCount)
            } else {
                ContentModule.AccountFlowEvent.LoggedOutWithoutTrials(docId, metadata, cta)
            }
        }
    }

    /**
     * Casts instead of filtering: values that are not DocumentInfo2 are passed on as null, which
     * processEvent then skips.
     */
    private class ItemMappingCollector(
        private val downstream: FlowCollector<DocumentInfo2?>
    ) :
        FlowCollector<ContentInfo?> {
        override suspend fun emit(value: ContentInfo?) {
            downstream.emit(value as? DocumentInfo2)
        }
    }

    /**
     * Keeps the related modules, title and home flag fixed for one collection; every header
     * received produces a new list entity.
     */
    private class PageListCollector(
        private val downstream: FlowCollector<EndOfPreviewModuleListEntity>,
        private val relatedModules: ItemList?,
        private val bookTitle: String?,
        private val shouldReturnHome: Boolean
    ) : FlowCollector<ModuleEntity> {
        override suspend fun emit(value: ModuleEntity) {
            // A new list each emission puts the header first and the related items after it;
            // without related modules the list holds only the header.
            val storageItems = mutableListOf<ModuleEntity>().apply {
                add(value)
                addAll(relatedModules?.items ?: listOf())
            }
            // compilationId takes the related list's title and is null when there are no related
            // modules.
            return downstream.emit(
                EndOfPreviewModuleListEntity(
                    modules = storageItems,
                    compilationId = relatedModules?.title,
                    title = bookTitle.orEmpty(),
                    shouldReturnHome = shouldReturnHome
                )
            )
        }
    }

    /**
     * Cold wrapper: nothing runs until collect, and each collection collects upstream again
     * through a new PageListCollector.
     */
    private class PageListFlow(
        private val upstream: Flow<ModuleEntity>,
        private val relatedModules: ItemList?,
        private val bookTitle: String?,
        private val shouldReturnHome: Boolean
    ) : Flow<EndOfPreviewModuleListEntity> {
        override suspend fun collect(collector: FlowCollector<EndOfPreviewModuleListEntity>) {
            upstream.collect(
                PageListCollector(
                    collector,
                    relatedModules,
                    bookTitle,
                    shouldReturnHome
                )
            )
        }
    }

    /**
     * Cold wrapper like PageListFlow, applying ItemMappingCollector on each collection of the
     * stored content stream.
     */
    private class ItemMappingFlow(private val upstream: Flow<ContentInfo?>) : Flow<DocumentInfo2?> {
        override suspend fun collect(collector: FlowCollector<DocumentInfo2?>) {
            upstream.collect(ItemMappingCollector(collector))
        }
    }
}
