package app.fennovel

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.data.NavigationHandler
import app.logging.Logger2
import app.model.AnalyticsParam
import app.model.AuthFlow
import app.model.Brand
import app.model.ContentItem
import app.model.FollowEvent
import app.model.FollowState
import app.model.MessageState
import app.model.PaywallTrigger
import app.model.ProductType
import app.model.PromptDisplayState
import app.model.Referrer
import app.model.ScreenName
import app.model.ViewSource
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations
import follow2.FollowContract

/**
 * Follows a content item or sends the user elsewhere, chosen by the brand from
 * getNavigationTarget. PREMIUM with isTablet() true follows the item, PREMIUM otherwise opens the
 * signup account flow, and any other brand crosslinks to PREMIUM. Only DataException is caught,
 * and it becomes a FollowFailure.
 */
class CaseToFollowMagazine(
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    private val siteNavigator: NavigationController,
    private val crosslinkNavigator: NavigationHandler,
    logger: Logger2
) : BaseUseCase<FollowContract.FollowInputParams, FollowContract.FollowResult>(logger), FollowContract {

    /**
     * A single shared failure with the message hidden, returned by fallback.
     */
    private val defaultFailure = FollowContract.FollowResult.FollowFailure(MessageState.MessageHidden)
    override val name: String = "CaseToFollowMagazine"

    override val fallback get() = defaultFailure

    override suspend fun execute(input: FollowContract.FollowInputParams): FollowContract.FollowResult {
        // Stays empty if the item could not be loaded before the failure
        var title = ""
        return try {
            val item = fetchItem(input.documentId)
            title = item.title
            // The brand target is read only after the item loads, so a failed fetch never reaches
            // any navigation.
            when (dataGateway.getNavigationTarget()) {
                Brand.PREMIUM -> if (dataGateway.isTablet()) {
                    // The event is logged before the prompts and the page fetch, so it is recorded
                    // even if a later step throws and the result becomes a failure.
                    analytics.logEvent("FOLLOW_TOGGLED", mapOf(
                        AnalyticsParam.ACTION.value to FollowState.FOLLOWED.value,
                        AnalyticsParam.SOURCE.value to input.source.value,
                        AnalyticsParam.FOLLOW_ID.value to item.position.toString(),
                        AnalyticsParam.OBJECT_ID.value to item.details.value
                    ))

                    // Only PODCASTS and MAGAZINES get a first-time prompt; other product types go
                    // straight to the page fetch.
                    if (item.details == ProductType.PODCASTS) {
                        handlePodcastFollowPrompt(input.source)
                    } else if (item.details == ProductType.MAGAZINES) {
                        handleEvreLiaPrompt(input.source)
                    }

                    dataGateway.fetchPagesByFormat(item.position, item.details)

                    // For example, following from QUICK_VIEW yields ShowMessage(item.title), while
                    // any source outside these four hides the message; the map always flags
                    // ITEM_IS_FOLLOWED as true.
                    FollowContract.FollowResult.FollowSuccess(
                        when (input.source) {
                            ViewSource.AUDIO_PLAYER, ViewSource.QUICK_VIEW, ViewSource.BOOK_PAGE, ViewSource.ISSUE_PAGE -> MessageState.ShowMessage(title)
                            else -> MessageState.MessageHidden
                        },
                        mapOf(FollowEvent.ITEM_IS_FOLLOWED.value to true)
                    )
                } else {
                    // The quick view drawer is hidden before the account flow opens; the result is
                    // still a failure with no message, as nothing was followed.
                    siteNavigator.navigateTo(NavigationDestinations.HideQuickViewDrawer)
                    siteNavigator.navigateTo(NavigationDestinations.AccountFlow(
                        screenName = ScreenName.ISSUE_HERO,
                        paywallTrigger = PaywallTrigger.FOLLOW_ITEM,
                        authFlow = AuthFlow.SIGNUP,
                        docId = input.documentId,
                        offerSubscription = true
                    ))
                    FollowContract.FollowResult.FollowFailure(MessageState.MessageHidden)
                }
                else -> when (item.details) {
                    // navigate reports whether the crosslink happened, and that maps to Crosslink
                    // or CrosslinkFailed; product types other than MAGAZINES and PODCASTS fail
                    // without navigating.
                    ProductType.MAGAZINES -> {
                        val crosslinkSuccessful = crosslinkNavigator.navigate(
                            NavigationDestinations.ObnoRenWithArticlesList(item.title, input.documentId),
                            Brand.PREMIUM,
                            Referrer.QUICKVIEW
                        )
                        if (crosslinkSuccessful) FollowContract.FollowResult.Crosslink
                        else FollowContract.FollowResult.CrosslinkFailed
                    }
                    ProductType.PODCASTS -> {
                        val crosslinkSuccessful = crosslinkNavigator.navigate(
                            NavigationDestinations.AllEpisodesPage(input.documentId),
                            Brand.PREMIUM,
                            Referrer.QUICKVIEW
                        )
                        if (crosslinkSuccessful) FollowContract.FollowResult.Crosslink
                        else FollowContract.FollowResult.CrosslinkFailed
                    }
                    else -> FollowContract.FollowResult.CrosslinkFailed
                }
            }
        } catch (ex: DataException) {
            // Logs only when failureInformation is present and unableToReachServer is false; a
            // null failureInformation or a true flag fails silently.
            if (ex.failureInformation?.unableToReachServer == false) {
                logger.error(name, "Unable to follow item - reason: ${ex.message}", ex)
            }

            // If fetchItem threw, title is still empty, so these four sources get ShowMessage with
            // an empty title.
            FollowContract.FollowResult.FollowFailure(
                when (input.source) {
                    ViewSource.AUDIO_PLAYER, ViewSource.QUICK_VIEW, ViewSource.BOOK_PAGE, ViewSource.ISSUE_PAGE -> MessageState.ShowMessage(title)
                    else -> MessageState.MessageHidden
                }
            )
        }
    }

    /**
     * Any DataException thrown here reaches the catch in execute before title is set.
     */
    private suspend fun fetchItem(documentId: Int): ContentItem = dataGateway.fetchSummary(documentId)

    /**
     * Prompt state for magazines is kept through getOfflineCache and setOfflineCache, and it acts
     * only while NEVER_SHOWN. From AUDIO_PLAYER or ACCOUNT_PAGE the prompt is deferred as
     * PENDING_SHOW. From any other source the tooltip is attempted and marked SHOWN only if
     * navigateTo returns true, so a failed display is tried again on the next follow.
     */
    private suspend fun handleEvreLiaPrompt(source: ViewSource) {
        if(dataGateway.getOfflineCache() == PromptDisplayState.NEVER_SHOWN) {
            when (source) {
                ViewSource.AUDIO_PLAYER, ViewSource.ACCOUNT_PAGE -> {
                    dataGateway.setOfflineCache(PromptDisplayState.PENDING_SHOW)
                }
                else -> {
                    val didShow = siteNavigator.navigateTo(NavigationDestinations.ShowEvreLiaTooltip)
                    if (didShow) {
                        dataGateway.setOfflineCache(PromptDisplayState.SHOWN)
                    }
                }
            }
        }
    }

    /**
     * Same state rules as handleEvreLiaPrompt, but for podcasts and stored through getOfflineState
     * and setOfflineState, so the two prompts are tracked independently.
     */
    private suspend fun handlePodcastFollowPrompt(source: ViewSource) {
        if(dataGateway.getOfflineState() == PromptDisplayState.NEVER_SHOWN) {
            when (source) {
                ViewSource.AUDIO_PLAYER, ViewSource.ACCOUNT_PAGE -> {
                    dataGateway.setOfflineState(PromptDisplayState.PENDING_SHOW)
                }
                else -> {
                    val didShow = siteNavigator.navigateTo(NavigationDestinations.ShowPodcastFollowTooltip)
                    if (didShow) {
                        dataGateway.setOfflineState(PromptDisplayState.SHOWN)
                    }
                }
            }
        }
    }
}
