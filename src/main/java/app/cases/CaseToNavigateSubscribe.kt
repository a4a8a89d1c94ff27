/*
 * Handles a subscribe action. It looks up the chosen plan among the session's eligible and
 * convertible plans and logs a click event. The event's shape depends on the purchase source and
 * on the user's current plan, next plan and plan eligibility. It then either opens a confirmation
 * dialog or starts the purchase. execute runs these steps in order: find the plan, track the
 * click, test the two dialog conditions, then route by dataGateway.isExpired() to the Google Play
 * start case or to an account-flow screen. It returns Pending when the dialog is shown and
 * Finished after routing. Any failure other than cancellation returns the fallback, Started.
 */
package app.cases

import app.analytics.events.FlowTracking
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.AuthFlow
import app.model.Brand
import app.model.PaymentPlanEntity
import app.model.PaywallTrigger
import app.model.PlanPageElement
import app.model.PlanVersion
import app.model.PurchaseConfirmationAction
import app.model.PurchaseDialogButton
import app.model.PurchaseFlowScreen
import app.model.SubscribeType
import app.model.SubscriptionPlan
import app.model.SubscriptionPurchaseConfirmationDialogData
import app.model.SubscriptionScreen
import app.model.SubscriptionScreen2
import app.model.SubscriptionSelectionType
import app.reader.errors.DataException
import app.subscription.PlanUtils
import billing.purchase.PurchaseFlow
import billing.purchase.StartEvents
import com.solvirel.domain.entities.NavigationDestinations
import java.util.concurrent.CancellationException

/**
 * The flow-event logger and the Google Play start case are both invoked like functions, so each
 * call below runs one of those cases with the given input.
 */
class CaseToNavigateSubscribe(
    private val navigator: NavigationController,
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
    private val caseToSubscribeGooglePlay: StartEvents,
    private val caseToLogFlowEvent: FlowTracking,
) : BaseUseCase<PurchaseFlow.FlowInput, PurchaseFlow.FlowResult>(logger), PurchaseFlow {

    /**
     * Used as the tag when execute logs a failure.
     */
    override val name: String = "CaseToNavigateSubscribe"
    /**
     * Returned by execute whenever an exception other than CancellationException is caught, so a
     * failed attempt reports Started rather than Pending or Finished.
     */
    override val fallback: PurchaseFlow.FlowResult = PurchaseFlow.FlowResult.Started

    private fun findSelectedPlan(input: PurchaseFlow.FlowInput): PaymentPlanEntity {
        // Throws when there is no session manager or no plan has a matching productHandle; execute
        // catches this and returns the fallback.
        val selectedPlan = dataGateway.getSessionManager()
            ?.let { sessionManager ->
                val plans = (sessionManager.eligiblePlans + sessionManager.convertiblePlans).distinct()
                // Eligible plans come before convertible ones in the combined list, so if both
                // hold the same handle, the first eligible match is used.
                plans.firstOrNull { it.productHandle == input.productHandle }
            } ?: throw IllegalStateException("No plan selected for subscribing")
        return selectedPlan
    }

    private suspend fun navigateSubscribeAdyen(input: PurchaseFlow.FlowInput) {
        // The event is logged before navigating, so it is recorded even if navigation then throws.
        caseToLogFlowEvent(FlowTracking.FlowEvent("NAVIGATE_SUBSCRIBE_ADYEN", flowData = input.flowData))
        // Card subscription path: opens the account flow with SUBSCRIBE_CC auth and
        // offerSubscription set, carrying the source screen and referring document.
        val accountFlow = NavigationDestinations.AccountFlow(
            screenName = input.source,
            paywallTrigger = PaywallTrigger.STANDARD_ACTION,
            authFlow = AuthFlow.SUBSCRIBE_CC,
            docId = input.referringDocId,
            offerSubscription = true,
        )
        navigator.navigateTo(navigationDestinations = accountFlow)
    }

    private suspend fun showConfirmationDialog(input: PurchaseFlow.FlowInput) {
        val data = SubscriptionPurchaseConfirmationDialogData(
            flowData = input.flowData,
            source = input.source,
            referringDocId = input.referringDocId,
            productHandle = input.productHandle,
        )
        // The destination below takes no arguments, so the dialog's payload is handed over through
        // the repository and must be set first.
        dataGateway.setDisplayMode(data)
        navigator.navigateTo(navigationDestinations = NavigationDestinations.SubscriptionPurchaseConfirmationDialog)
    }

    private suspend fun navigateSubscribeGooglePlay(input: PurchaseFlow.FlowInput) {
        caseToLogFlowEvent(FlowTracking.FlowEvent("NAVIGATE_SUBSCRIBE_GOOGLE", input.flowData))
        // Passes the same four input fields that the confirmation dialog payload carries.
        caseToSubscribeGooglePlay(
            StartEvents.StartInput(
                flowData = input.flowData,
                source = input.source,
                referringDocId = input.referringDocId,
                productHandle = input.productHandle,
            ),
        )
    }

    private fun trackPurchaseEvent(
        screen: SubscriptionScreen2,
        selectedPlan: PaymentPlanEntity,
        docId: Int,
        currentPlan: PaymentPlanEntity?,
        nextPlan: PaymentPlanEntity?,
        planVersion: PlanVersion?,
    ) {
        // Branches are tested in order, so the first match wins. For example, current PLUS_V2 with
        // next STANDARD_V2 gives UPGRADE, not DOWNGRADE. With no current or next plan,
        // trialDaysCount 7 gives SUBSCRIBE_WITH_TRIAL and 0 gives SUBSCRIBE_WITHOUT_TRIAL.
        val pageVariation: String = when {
            currentPlan?.planType == SubscriptionPlan.LEGACY && planVersion == PlanVersion.PLANS_V2 -> SubscribeType.MANUAL_TRANSITION.value
            currentPlan?.planType == SubscriptionPlan.STANDARD_V2 || nextPlan?.planType == SubscriptionPlan.STANDARD_V2 -> SubscribeType.UPGRADE.value
            currentPlan?.planType == SubscriptionPlan.PLUS_V2 -> SubscribeType.DOWNGRADE.value
            selectedPlan.trialDaysCount > 0 -> SubscribeType.SUBSCRIBE_WITH_TRIAL.value
            else -> SubscribeType.SUBSCRIBE_WITHOUT_TRIAL.value
        }
        // Only the plan-selection screen and the confirmation dialog produce an event; every other
        // source logs nothing.
        when (screen) {
            SubscriptionScreen2.PLAN_SELECTION -> {
                // The cta names the selected plan's type; for LEGACY the value also depends on the
                // Brand returned by getNavigationTarget.
                val cta = when (selectedPlan.planType) {
                    SubscriptionPlan.STANDARD -> PlanPageElement.SUBSCRIBE_TO_STANDARD_V0_PLAN.value
                    SubscriptionPlan.PLUS -> PlanPageElement.SUBSCRIBE_TO_PLUS_V0_PLAN.value
                    SubscriptionPlan.STANDARD_V2 -> PlanPageElement.SUBSCRIBE_TO_STANDARD_V2_PLAN.value
                    SubscriptionPlan.PLUS_V2 -> PlanPageElement.SUBSCRIBE_TO_PLUS_V2_PLAN.value
                    // With no else branch, a new SubscriptionPlan or Brand value must be
                    // handled here or this will not compile.
                    SubscriptionPlan.LEGACY -> when (dataGateway.getNavigationTarget()) {
                        Brand.PREMIUM -> PlanPageElement.SUBSCRIBE_TO_LEGACY_PLAN.value
                        Brand.DOCUMENTS -> PlanPageElement.SUBSCRIBE_TO_UGC_LEGACY_PLAN.value
                    }
                }

                // In every event here, a docId of -1 means no referring document and is sent as
                // null.
                analytics.logEvent(
                    "BUTTON_CLICK",
                    mapOf(
                        "type" to SubscriptionSelectionType.SELECT_SUBSCRIPTION_PLAN.value,
                        "cta" to cta,
                        "page" to SubscriptionScreen.SUBSCRIPTION_PLAN_LIST.value,
                        "page_variation" to pageVariation,
                        "doc_id" to if (docId == -1) null else docId,
                    ),
                )
            }

            SubscriptionScreen2.SUBSCRIPTION_CONFIRMATION_DIALOG -> {
                // This reads membershipInfo.planType, while pageVariation uses
                // currentPlan.planType from the same session.
                val planType = dataGateway.getSessionManager()?.membershipInfo?.planType
                val unlockBalance = dataGateway.getSessionManager()?.unlockBalance ?: 0
                // Same eligibility test as needsPlanSwitch, with a missing balance counted as 0,
                // but here it is not gated by shouldShowConfirmationDialogIfNeeded.
                val isUpgradeEligible = PlanUtils.isUpgradeEligible(planType, selectedPlan, unlockBalance)
                // Upgrade eligibility is checked before the legacy-to-v2 case, so a user matching
                // both gets the switch-plan modal type.
                when {
                    isUpgradeEligible -> {
                        analytics.logEvent(
                            "MODAL_ACTION",
                            mapOf(
                                "action" to "click",
                                "modal_type" to PurchaseFlowScreen.SUBSCRIPTION_PURCHASE_SWITCH_PLAN.value,
                                "type" to PurchaseDialogButton.SUBSCRIPTION.value,
                                "cta" to PurchaseConfirmationAction.CONFIRM_PURCHASE.value,
                                "page" to SubscriptionScreen.SUBSCRIPTION_PLAN_LIST.value,
                                "page_variation" to pageVariation,
                                "doc_id" to if (docId == -1) null else docId,
                            ),
                        )
                    }

                    // For the legacy transition, modal_type is the selected plan's type value
                    // instead of a fixed screen name.
                    currentPlan?.planType == SubscriptionPlan.LEGACY && planVersion == PlanVersion.PLANS_V2 -> {
                        analytics.logEvent(
                            "MODAL_ACTION",
                            mapOf(
                                "action" to "click",
                                "modal_type" to selectedPlan.planType.value,
                                "type" to PurchaseDialogButton.CONFIRM_PURCHASE.value,
                                "cta" to PurchaseConfirmationAction.CONFIRM_PLANS_TRANSITION.value,
                                "page" to SubscriptionScreen.SUBSCRIPTION_PLAN_LIST.value,
                                "page_variation" to pageVariation,
                                "doc_id" to if (docId == -1) null else docId,
                            ),
                        )
                    }

                    else -> {
                        analytics.logEvent(
                            "MODAL_ACTION",
                            mapOf(
                                "action" to "click",
                                "modal_type" to PurchaseFlowScreen.SUBSCRIPTION_PURCHASE_CONFIRMATION_DIALOG.value,
                                "type" to PurchaseDialogButton.CONFIRM_PURCHASE.value,
                                "cta" to PurchaseConfirmationAction.CONFIRM_PURCHASE.value,
                                "page" to SubscriptionScreen.SUBSCRIPTION_PLAN_LIST.value,
                                "page_variation" to pageVariation,
                                "doc_id" to if (docId == -1) null else docId,
                            ),
                        )
                    }
                }
            }

            else -> {}
        }
    }

    // The confirmation dialog is needed when the user may switch to the selected plan.
    private fun needsPlanSwitch(
        input: PurchaseFlow.FlowInput,
        selectedPlan: PaymentPlanEntity,
    ): Boolean {
        val currentSubscriptionPlanType = dataGateway.getSessionManager()?.membershipInfo?.planType
        // When the caller turns the dialog off, the result is false whatever the plans are.
        return if (input.shouldShowConfirmationDialogIfNeeded) {
            val unlockBalance = dataGateway.getSessionManager()?.unlockBalance ?: 0
            // A missing session gives a null current plan and a balance of 0 for the eligibility
            // test.
            PlanUtils.isUpgradeEligible(
                currentPlan = currentSubscriptionPlanType,
                selectedPlan = selectedPlan,
                unlocksAmount = unlockBalance,
            )
        } else {
            false
        }
    }

    // The confirmation dialog is needed when moving from a legacy plan to plans v2.
    private fun isLegacyPlanTransition(input: PurchaseFlow.FlowInput): Boolean {
        // A null session manager makes the plan comparison false, so the && short-circuits and the
        // result is false.
        val sessionManager = dataGateway.getSessionManager()

        // True only when the dialog is allowed, the current plan is LEGACY and the session's plan
        // eligibility is PLANS_V2.
        return if (input.shouldShowConfirmationDialogIfNeeded) {
            (sessionManager?.membershipInfo?.currentPlan?.planType == SubscriptionPlan.LEGACY &&
                sessionManager.planEligibility == PlanVersion.PLANS_V2)
        } else {
            false
        }
    }

    /**
     * Any exception from plan lookup, tracking or navigation lands in the catch blocks below.
     */
    override suspend fun execute(action: PurchaseFlow.FlowInput): PurchaseFlow.FlowResult {
        try {
            val selectedPlan = findSelectedPlan(input = action)
            val account = dataGateway.getSessionManager()
            val screen = action.subscriptionPurchaseSource
            val docId = action.referringDocId
            val currentPlan = account?.membershipInfo?.currentPlan
            val nextPlan = account?.membershipInfo?.nextPlan
            val planVersion = account?.planEligibility
            // Tracking runs before the routing decision, so the click is logged whether a dialog
            // is shown or a purchase starts.
            trackPurchaseEvent(
                screen,
                selectedPlan,
                docId,
                currentPlan,
                nextPlan,
                planVersion,
            )

            // The legacy check runs first; when it is true, needsPlanSwitch is not evaluated.
            if (isLegacyPlanTransition(action) || needsPlanSwitch(action, selectedPlan)) {
                showConfirmationDialog(action)
                // Pending marks that the purchase waits on the dialog; no payment route is taken
                // here.
                return PurchaseFlow.FlowResult.Pending
            }

            // An expired state goes to Google Play; otherwise the card account flow opens.
            if (dataGateway.isExpired()) {
                navigateSubscribeGooglePlay(action)
            } else {
                navigateSubscribeAdyen(action)
            }

            return PurchaseFlow.FlowResult.Finished
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being turned into the
            // fallback result.
            throw e
        } catch (ex: Exception) {
            val failureInfo = (ex as? DataException)?.getFailureInformation()
            // Only a DataException reporting an unreachable server goes unlogged; all other
            // failures are logged with their message.
            if (failureInfo == null || !failureInfo.unableToReachServer) {
                logger.log(name, "Failed to navigate to subscribe - ${ex.message}")
            }
        }

        // Reached only after a non-cancellation exception was caught.
        return fallback
    }
}
