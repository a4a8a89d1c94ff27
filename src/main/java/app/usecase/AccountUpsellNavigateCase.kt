/*
 * Works out which document the account upsell is for, records promo analytics and subscription
 * settings when the user counts as logged in, and then asks the navigation controller to open the
 * account flow for that document. The document id comes straight from the launch input or from the
 * first value of the repository's storage flow. The navigation result becomes Finished on success.
 * A missing id, a failed navigation or a DataException each end in Cancelled.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.document.state.AccountFlowNavigation
import app.logging.Logger2
import app.model.AuthFlow
import app.model.ComponentType
import app.model.ContentType
import app.model.PaywallType
import app.model.PromoParam
import app.model.PromoPlacement
import app.model.SubscriptionAction
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.first

/**
 * SRP: takes in [AccountFlowNavigation.AccountFlowLaunch] and returns [AccountFlowNavigation.AccountFlowOutcome]
 * Shows account upsell
 * Returns [AccountFlowNavigation.AccountFlowOutcome.Finished] if the navigation succeeds
 */
class AccountUpsellNavigateCase(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
) : BaseUseCase<AccountFlowNavigation.AccountFlowLaunch, AccountFlowNavigation.AccountFlowOutcome>(logger), AccountFlowNavigation {
    /**
     * Used as the tag in every logger.error call in this class.
     */
    override val name: String = "CaseToNavigateToAccountUpsellImpl"
    /**
     * Fallback outcome for the base use case; it is the same Cancelled value that execute returns
     * on its own failure paths.
     */
    override val fallback: AccountFlowNavigation.AccountFlowOutcome = AccountFlowNavigation.AccountFlowOutcome.Cancelled

    override suspend fun execute(input: AccountFlowNavigation.AccountFlowLaunch): AccountFlowNavigation.AccountFlowOutcome {
        return try {
            // FromCurrentDocument waits for the first emission of fetchStorage() and takes its id,
            // which is null when that emission is null; FromDocument carries the id directly.
            val docId: Int? = when (input) {
                is AccountFlowNavigation.AccountFlowLaunch.FromCurrentDocument -> {
                    val doc = dataGateway.fetchStorage().first()
                    doc?.id
                }
                is AccountFlowNavigation.AccountFlowLaunch.FromDocument -> input.docId
            }

            // Returning early here means no analytics event is logged, no settings are stored and
            // no navigation happens.
            if (docId == null) {
                logger.error(name, "Failure to show account upsell : document ID is null")
                return AccountFlowNavigation.AccountFlowOutcome.Cancelled
            }

            // The value of isTablet() is treated as the logged-in state; it chooses both the
            // analytics branch and the auth flow.
            val isLoggedIn = dataGateway.isTablet()

            // SIGNUP stays in effect unless the logged-in branch below switches it to
            // SUBSCRIBE_MODAL.
            var authFlow = AuthFlow.SIGNUP
            if (isLoggedIn) {
                // only log promo clicked if user is logged in
                val doc = dataGateway.fetchCharts(docId)
                val tokenStore = dataGateway.getTokenStore()
                val promoState = tokenStore?.promoState ?: PaywallType.NONE
                // The checks run in order, so DOCUMENT content wins over RESUBSCRIBE. For example,
                // DOCUMENT content with a RESUBSCRIBE state gives READER_BANNER_UGC. A null token
                // store gives NONE, which leads to READER_BANNER unless the content is DOCUMENT.
                val recPlacement = when {
                    doc.contentType == ContentType.DOCUMENT -> PromoPlacement.READER_BANNER_UGC
                    promoState == PaywallType.RESUBSCRIBE -> PromoPlacement.READER_BANNER_RESUBSCRIBE
                    else -> PromoPlacement.READER_BANNER
                }

                analytics.logEvent(
                    eventName = "PROMO_CLICKED",
                    params = mapOf<String, Any?>(
                        PromoParam.STATE.value to promoState.value,
                        PromoParam.SOURCE.value to recPlacement.key,
                        PromoParam.LOCATION.value to input.accountFlowSource.value,
                        PromoParam.DISPLAY_METHOD.value to ComponentType.BUTTON.value,
                        PromoParam.LOGGED_IN.value to isLoggedIn.toString(),
                        PromoParam.RESUBSCRIBE_REASON.value to (tokenStore?.resubscribeReason ?: "none"),
                    )
                )
                // The placement and SubscribeFromDocument(docId) are stored before navigating, so
                // they stay set even if navigation then fails.
                dataGateway.setSyncRules(recPlacement)
                dataGateway.setReaderSettings(SubscriptionAction.SubscribeFromDocument(docId))
                authFlow = AuthFlow.SUBSCRIBE_MODAL
            }

            // Subscription is always offered; the returned Boolean alone decides the outcome.
            val isSuccessful = siteNavigator.navigateTo(
                navigationDestinations = NavigationDestinations.AccountFlow(
                    screenName = input.accountFlowSource,
                    paywallTrigger = input.accountFlowAction,
                    authFlow = authFlow,
                    docId = docId,
                    offerSubscription = true
                )
            )
            if (isSuccessful) {
                AccountFlowNavigation.AccountFlowOutcome.Finished
            } else {
                AccountFlowNavigation.AccountFlowOutcome.Cancelled
            }
        } catch (de: DataException) {
            val fail = de.failureInformation
            // Errors flagged unableToReachServer are returned as Cancelled without logging; a null
            // failureInformation is still logged.
            if (fail?.unableToReachServer != true) {
                logger.error(name, "Failure to show account upsell", de)
            }
            AccountFlowNavigation.AccountFlowOutcome.Cancelled
        }
    }
}
