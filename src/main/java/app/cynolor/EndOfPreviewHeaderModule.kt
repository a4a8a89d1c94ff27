/*
 * Builds the end-of-preview header for the opened document as a ContentLoad. execute reads the
 * document from the repository and returns ContentLoading when no document is open, when the
 * document is a free-access card, or when its format is not EPUB. For an EPUB it reads the
 * promotion, paywall type, page count, unlock balance and plan data once. It then picks an upsell
 * state and an action-event flow through two parallel chains of isTablet and isOfflineAvailable
 * checks. The result is ContentSuccess wrapping a cold flow that emits one EndOfPreviewHeader per
 * event.
 */
package app.cynolor

import app.base.BaseUseCase
import app.content.ContentLoads
import app.data.AppRepository
import app.logging.Logger2
import app.model.ActiveSubscriber
import app.model.DefaultSubscriberState
import app.model.DocumentFormat
import app.model.ContentInfo
import app.model.DowngradingSubscriberNoUnlocks
import app.model.DowngradingSubscriberWithUnlocks
import app.model.EndOfPreviewHeader
import app.model.GarteVoDocumentThumbnailContent
import app.model.IdleSubscriber
import app.model.PageLimitedAccess
import app.model.PageRangeAccess
import app.model.PagedPreviewAccess
import app.model.ContentModule
import app.model.PaywallTrigger
import app.model.PlanTier
import app.model.PlaybackUnlimited
import app.model.ScreenName
import app.model.SubscriptionPlan
import app.model.PaywallType
import app.model.TrialSubscriberState
import app.reader.errors.DataException
import app.subscription.isFreeAccessCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf

/**
 * EndOfPreviewHeaderModule builds the header shown in the end of preview paywall for the currently opened document.
 *
 * @param repository Data source for the opened document, its promotion, account and subscription state.
 * @param logger Diagnostic sink for failures and module-specific log records.
 */
class EndOfPreviewHeaderModule(
    private val repository: AppRepository,
    logger: Logger2
) : BaseUseCase<Unit, ContentLoads.ContentLoad>(logger), ContentLoads {
    /**
     * Loading placeholder used when no header can be shown.
     */
    private val initialLoad: ContentLoads.ContentLoad = ContentLoads.ContentLoad.ContentLoading

    /**
     * Module name used as the log tag.
     */
    private val moduleName = "IxveTraEndOfPreviewHeaderModuleImpl"

    /**
     * Header content used before any data is available.
     */
    override val fallback: ContentLoads.ContentLoad get() = initialLoad

    /**
     * Name used as the log tag.
     */
    override val name: String get() = moduleName

    /**
     * Reads the currently opened document and prepares the end of preview header state for it.
     */
    override suspend fun execute(params: Unit): ContentLoads.ContentLoad {
        // Every early exit below returns ContentLoading, the same value fallback exposes, so only
        // the log message tells the causes apart.
        return try {
            // first() takes only the current value of the storage flow, and a null value ends
            // execute here.
            val document: ContentInfo = repository.fetchStorage().first()
                ?: return ContentLoads.ContentLoad.ContentLoading.also {
                    logger.log(moduleName, "Can't get data for end of preview header module when no document is opened")
                }
            // This check runs before any other repository read, so a free-access document triggers
            // none of them.
            if (document.isFreeAccessCard) {
                logger.log(moduleName, "Can't show end of preview header module for a document that is already in full access")
                return ContentLoads.ContentLoad.ContentLoading
            }
            // Only EPUB gets a header; every other cover value takes the else branch below.
            when (document.cover) {
                DocumentFormat.EPUB -> {
                    // These reads run once per execute call, and the returned flow captures their
                    // values and reuses them for every header it emits.
                    val promotion = repository.fetchAuthorDocuments(document.id)
                    val trialState = repository.getPaywallType()
                    val remainingTrials = repository.getTotalPages()
                    // A missing next unlock date counts as 0, so PageLimitedAccess is never chosen
                    // in that case.
                    val nextUnlockDate = repository.getSessionManager()?.creditNextAccrualDate ?: 0
                    // subscriptionPlan is null when the scheduler or its current plan is null, and
                    // then showDowngrade is false.
                    val subscriptionPlan = repository.getSyncScheduler()?.currentPlan?.planType
                    // showDowngrade holds only when the current plan is PLUS and the next plan is
                    // STANDARD; for example, PLUS to PLUS gives false.
                    val showDowngrade = subscriptionPlan == SubscriptionPlan.PLUS
                            && repository.getSyncScheduler()?.nextPlan?.planType == SubscriptionPlan.STANDARD
                    val currentCredits = repository.getSessionManager()?.unlockBalance
                    // A null balance becomes 0, which together with showDowngrade selects
                    // DowngradingSubscriberNoUnlocks.
                    val count = currentCredits ?: 0
                    // The branch order here (logged out, then isOfflineAvailable, then everyone else)
                    // must match the event chain below. Otherwise the subscriber state and the
                    // card event would describe different users.
                    val headerSubscriberState = if (!repository.isTablet()) {
                        // remainingTrials is passed in unchanged here, even when it is 0 or
                        // negative.
                        PagedPreviewAccess(remainingTrials)
                    } else if (repository.isOfflineAvailable()) {
                        // The checks run in order: downgrade with no unlocks, downgrade with
                        // unlocks, a positive next unlock date, then ActiveSubscriber. A negative
                        // count with showDowngrade matches neither downgrade case and falls
                        // through to the date check.
                        if (showDowngrade && count == 0) {
                            // billingDateSec becomes 0L when the scheduler or its value is null.
                            DowngradingSubscriberNoUnlocks(
                                repository.getSyncScheduler()?.billingDateSec ?: 0L
                            )
                        } else if (showDowngrade && count > 0) {
                            // For example, showDowngrade true and count 2 gives
                            // DowngradingSubscriberWithUnlocks(2, billingDateSec).
                            @Suppress("KotlinConstantConditions")
                            DowngradingSubscriberWithUnlocks(
                                count,
                                repository.getSyncScheduler()?.billingDateSec ?: 0L,
                            )
                        } else if (nextUnlockDate > 0) {
                            // Reached only when no downgrade case matched; any positive date is
                            // passed through as it is.
                            PageLimitedAccess(nextUnlockDate)
                        } else {
                            // The case with no downgrade and no positive unlock date.
                            ActiveSubscriber.INSTANCE
                        }
                    } else {
                        // RESUBSCRIBE is tested before SUBSCRIPTION_PAUSED and before the trial
                        // count, so a resubscribe paywall wins even when remainingTrials is
                        // positive; the event chain below tests in the same order.
                        if (trialState == PaywallType.RESUBSCRIBE) {
                            // Within RESUBSCRIBE the state depends on the document's fileInfo:
                            // PLUS gives TrialSubscriberState, and any other value gives
                            // DefaultSubscriberState.
                            if (document.fileInfo == PlanTier.PLUS) TrialSubscriberState.INSTANCE else DefaultSubscriberState.INSTANCE
                        } else if (trialState == PaywallType.SUBSCRIPTION_PAUSED) {
                            IdleSubscriber.INSTANCE
                        } else if (remainingTrials > 0) {
                            // For example, remainingTrials 3 with neither paywall type gives
                            // PageRangeAccess(3), while 0 or less gives PlaybackUnlimited.
                            PageRangeAccess(remainingTrials)
                        } else PlaybackUnlimited.INSTANCE
                    }
                    // The event chain calls isTablet and isOfflineAvailable again instead of
                    // reusing the results from the state chain above.
                    val event: Flow<ContentModule> = if (!repository.isTablet()) {
                        // Uses the same count as PagedPreviewAccess: 3 gives LoggedOutWithTrials
                        // with trialDaysCount 3, and 0 gives LoggedOutWithoutTrials.
                        if (remainingTrials > 0) {
                            // flowOf emits exactly one value, so in this branch the header flow
                            // emits one header and then completes.
                            flowOf(
                                ContentModule.AccountFlowEvent.LoggedOutWithTrials(
                                    referrerDocId = document.id,
                                    accountFlowSource = ScreenName.END_OF_PREVIEW,
                                    accountFlowAction = PaywallTrigger.READ_BOOK,
                                    trialDaysCount = remainingTrials
                                )
                            )
                        } else {
                            flowOf(
                                ContentModule.AccountFlowEvent.LoggedOutWithoutTrials(
                                    referrerDocId = document.id,
                                    accountFlowSource = ScreenName.END_OF_PREVIEW,
                                    accountFlowAction = PaywallTrigger.READ_BOOK
                                )
                            )
                        }
                    } else if (!repository.isOfflineAvailable()) {
                        // The condition tested here is the negation of the state chain's, so this
                        // branch pairs with the state chain's final else, and the following
                        // subscriber branch pairs with its middle branch.
                        when {
                            trialState == PaywallType.RESUBSCRIBE -> flowOf(
                                ContentModule.AccountFlowEvent.Resubscribe(
                                    referrerDocId = document.id,
                                    accountFlowSource = ScreenName.END_OF_PREVIEW,
                                    accountFlowAction = PaywallTrigger.READ_BOOK
                                )
                            )

                            // Pairs with IdleSubscriber in the state chain.
                            trialState == PaywallType.SUBSCRIPTION_PAUSED -> flowOf(
                                ContentModule.AccountFlowEvent.SubscriptionPaused(
                                    referrerDocId = document.id,
                                    accountFlowSource = ScreenName.END_OF_PREVIEW,
                                    accountFlowAction = PaywallTrigger.READ_BOOK
                                )
                            )

                            // Pairs with PageRangeAccess, using the same positive remainingTrials.
                            remainingTrials > 0 -> flowOf(
                                ContentModule.AccountFlowEvent.NonSubscriberWithTrials(
                                    referrerDocId = document.id,
                                    accountFlowSource = ScreenName.END_OF_PREVIEW,
                                    accountFlowAction = PaywallTrigger.READ_BOOK,
                                    trialDaysCount = remainingTrials
                                )
                            )

                            else -> flowOf(
                                ContentModule.AccountFlowEvent.NonSubscriberWithoutTrials(
                                    referrerDocId = document.id,
                                    accountFlowSource = ScreenName.END_OF_PREVIEW,
                                    accountFlowAction = PaywallTrigger.READ_BOOK
                                )
                            )
                        }
                    } else {
                        // Subscribers get a save/remove card that follows the document's library state.
                        val versionHistoryFlow = repository.fetchVersionHistory(document.id)
                        // This Flow maps each Boolean from the version history flow: true emits
                        // RemoveDocumentFromLibrary and false emits SaveDocumentToLibrary.
                        // fetchVersionHistory is called during execute, but its flow is collected
                        // only when the header flow is collected.
                        object : Flow<ContentModule> {
                            override suspend fun collect(collector: FlowCollector<ContentModule>) {
                                // Collection suspends here until versionHistoryFlow completes, and
                                // the header flow does not complete before it.
                                versionHistoryFlow.collect(object :
                                    FlowCollector<Boolean> {
                                    override suspend fun emit(value: Boolean) {
                                        collector.emit(
                                            if (value) ContentModule.RemoveDocumentFromLibrary(document.id)
                                            else ContentModule.SaveDocumentToLibrary(document.id)
                                        )
                                    }
                                })
                            }
                        }
                    }
                    // A new header is emitted for every event. The promotion and subscriber state
                    // are fixed when execute runs, but isOfflineAvailable and isLoggedIn are re-read
                    // on each emission. Those two values can therefore differ from the ones used
                    // to pick the state.
                    ContentLoads.ContentLoad.ContentSuccess(object : Flow<EndOfPreviewHeader> {
                        // The flow is cold: each collection collects event again, which in the
                        // subscriber branch collects the version history flow again.
                        override suspend fun collect(collector: FlowCollector<EndOfPreviewHeader>) {
                            event.collect(object : FlowCollector<ContentModule> {
                                override suspend fun emit(value: ContentModule) {
                                    // Each event produces one header that combines the captured
                                    // promotion and state with the event as actionType. For
                                    // example, two library-state changes produce two headers with
                                    // the same upsellType.
                                    collector.emit(
                                        EndOfPreviewHeader(
                                            thumbnailContent = GarteVoDocumentThumbnailContent(
                                                content = promotion,
                                                isUserSubscriber = repository.isOfflineAvailable(),
                                                isUserDunning = repository.isLoggedIn()
                                            ),
                                            upsellType = headerSubscriberState,
                                            actionType = value
                                        )
                                    )
                                }
                            })
                        }
                    })
                }

                else -> ContentLoads.ContentLoad.ContentLoading.also {
                    // Reached for every cover value other than EPUB.
                    logger.log(moduleName, "End of preview header module is not implemented for this type of reader")
                }
            }
        } catch (e: DataException) {
            // The catch covers only code that runs inside execute. The returned flow runs when
            // collected, after execute returns, so a DataException thrown there is not handled
            // here.
            logger.d(moduleName, "Failure getting data for end of preview header module", e)
            // Gives the same result as the other failure paths, so a caller sees a data failure as
            // loading.
            ContentLoads.ContentLoad.ContentLoading
        }
    }
}
