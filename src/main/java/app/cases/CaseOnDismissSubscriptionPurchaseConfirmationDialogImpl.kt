/*
 * Records an analytics event when the user closes the subscription purchase confirmation dialog.
 * execute reads the account from the repository and finds the chosen plan by product handle. It
 * then checks upgrade eligibility first, then a legacy-to-PLANS_V2 transition, and otherwise sends
 * the standard confirmation event. Any failure is logged rather than thrown, except coroutine
 * cancellation.
 */
package app.cases

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.model.PlanVersion
import app.model.PurchaseConfirmationAction
import app.model.PurchaseDialogButton
import app.model.PurchaseFlowScreen
import app.model.SubscribeType
import app.model.SubscriptionPlan
import app.model.SubscriptionScreen
import app.reader.errors.DataException
import app.subscription.PlanUtils
import billing.purchase.PurchaseDismissal
import logging.Logger2
import kotlin.coroutines.cancellation.CancellationException

class CaseOnDismissSubscriptionPurchaseConfirmationDialogImpl(
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<PurchaseDismissal.DismissInput, Unit>(logger),
    PurchaseDismissal {

    override suspend fun execute(params: PurchaseDismissal.DismissInput) {
        try {
            // A null account throws IllegalStateException through error(), which the generic catch
            // below logs at error level, so no event is sent.
            val account = dataGateway.getSessionManager() ?: error("No plan selected for subscribing")
            // Eligible plans are searched before convertible ones and distinct drops repeats; the
            // first plan with a matching productHandle wins, and no match ends the same way as a
            // missing account.
            val plan = (account.eligiblePlans + account.convertiblePlans)
                .distinct()
                .firstOrNull { it.productHandle == params.productHandle }
                ?: error("No plan selected for subscribing")

            val currentPlan = account.membershipInfo.planType
            // A missing unlock balance counts as 0 for the eligibility check.
            val tokenBalance = account.unlockBalance ?: 0
            // Upgrade eligibility is tested first, so an account that also meets the legacy
            // condition below still gets this switch-plan event, tagged with the DOWNGRADE page
            // variation.
            if (PlanUtils.isUpgradeEligible(currentPlan, plan, tokenBalance)) {
                // doc_id becomes null when referringDocId is -1, so 42 is sent as 42 and -1 as
                // null; the last branch uses the same rule.
                analytics.logEvent(
                    "MODAL_ACTION",
                    mapOf(
                        "action" to "click",
                        "modal_type" to PurchaseFlowScreen.SUBSCRIPTION_PURCHASE_SWITCH_PLAN.value,
                        "type" to PurchaseDialogButton.CLOSE.value,
                        "cta" to when (params.dismissType) {
                            // Only this branch reports a CANCEL dismissal as KEEP_SUBSCRIPTION;
                            // the other branches report it as CANCEL.
                            PurchaseDismissal.DismissType.CANCEL -> PurchaseConfirmationAction.KEEP_SUBSCRIPTION.value
                            PurchaseDismissal.DismissType.DISMISS -> PurchaseConfirmationAction.DISMISS.value
                        },
                        "page" to SubscriptionScreen.SUBSCRIPTION_PLAN_LIST.value,
                        "page_variation" to SubscribeType.DOWNGRADE.value,
                        "doc_id" to params.referringDocId.takeIf { docId -> docId != -1 }
                    )
                )
            } else if (account.membershipInfo.currentPlan?.planType == SubscriptionPlan.LEGACY &&
                account.planEligibility == PlanVersion.PLANS_V2
            ) {
                // Reached only for a LEGACY current plan on a PLANS_V2 account; this event carries
                // no page, page_variation or doc_id.
                analytics.logEvent(
                    "MODAL_ACTION",
                    mapOf(
                        "action" to "click",
                        "modal_type" to if (plan.planType == SubscriptionPlan.PLUS_V2) {
                            PurchaseFlowScreen.MANUAL_TRANSITION_PLUS
                        } else {
                            PurchaseFlowScreen.MANUAL_TRANSITION_STANDARD
                        },
                        "type" to when (params.dismissType) {
                            // Both type and cta follow the dismiss type here: CANCEL gives CANCEL
                            // for both, while DISMISS gives CLOSE and DISMISS.
                            PurchaseDismissal.DismissType.CANCEL -> PurchaseConfirmationAction.CANCEL.value
                            PurchaseDismissal.DismissType.DISMISS -> PurchaseConfirmationAction.CLOSE.value
                        },
                        "cta" to when (params.dismissType) {
                            PurchaseDismissal.DismissType.CANCEL -> PurchaseConfirmationAction.CANCEL.value
                            PurchaseDismissal.DismissType.DISMISS -> PurchaseConfirmationAction.DISMISS.value
                        }
                    )
                )
            } else {
                // page_variation depends on the plan's trial: 7 trial days gives
                // SUBSCRIBE_WITH_TRIAL and 0 gives SUBSCRIBE_WITHOUT_TRIAL.
                analytics.logEvent(
                    "MODAL_ACTION",
                    mapOf(
                        "action" to "click",
                        "modal_type" to PurchaseFlowScreen.SUBSCRIPTION_PURCHASE_CONFIRMATION_DIALOG.value,
                        "type" to PurchaseDialogButton.CLOSE.value,
                        "cta" to when (params.dismissType) {
                            PurchaseDismissal.DismissType.CANCEL -> PurchaseConfirmationAction.CANCEL.value
                            PurchaseDismissal.DismissType.DISMISS -> PurchaseConfirmationAction.DISMISS.value
                        },
                        "page" to SubscriptionScreen.SUBSCRIPTION_PLAN_LIST.value,
                        "page_variation" to if (plan.trialDaysCount > 0) {
                            SubscribeType.SUBSCRIBE_WITH_TRIAL.value
                        } else {
                            SubscribeType.SUBSCRIBE_WITHOUT_TRIAL.value
                        },
                        "doc_id" to params.referringDocId.takeIf { docId -> docId != -1 }
                    )
                )
            }
        } catch (cancellationException: CancellationException) {
            // Rethrown so that coroutine cancellation is not swallowed by the generic catch below.
            throw cancellationException
        } catch (ex: Exception) {
            // Failures flagged as unable to reach the server go to debug. Everything else,
            // including the error() failures above, goes to error.
            if (ex is DataException && ex.failureInformation?.unableToReachServer == true) {
                logger.debug(name, message = "Failure handling dismissing subscription purchase confirmation dialog", exception = ex)
            } else {
                logger.error(name, message = "Failure handling dismissing subscription purchase confirmation dialog", exception = ex)
            }
        }
    }

    override val fallback = Unit
    /**
     * Used as the tag in both log calls above.
     */
    override val name: String = "CaseOnDismissSubscriptionPurchaseConfirmationDialogImpl"
}
