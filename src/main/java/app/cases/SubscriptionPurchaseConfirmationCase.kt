/*
 * Picks which purchase confirmation dialog to show for a pending plan selection and logs a
 * MODAL_ACTION view event for it. It reads the pending flow data from the repository and clears
 * it, then finds the matching plan among the account's eligible and convertible plans. A legacy
 * subscriber picking a V2 plan gets a manual transition result, a downgrade gets the switch-plan
 * result, and anything else gets the regular confirmation. It returns Empty when there is no
 * pending selection, no matching plan, or a DataException.
 */
package app.cases

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.logging.Logger2
import app.model.AccountInfoEntity
import app.model.PurchaseFlowScreen
import app.model.SubscribeType
import app.model.SubscriptionPlan
import app.model.SubscriptionScreen
import app.model.PlanVersion
import app.reader.errors.DataException
import app.subscription.PlanUtils
import billing.purchase.PlanContract
import kotlin.Unit

class SubscriptionPurchaseConfirmationCase(
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<Unit, PlanContract.ConfirmationResult>(logger), PlanContract {

    /**
     * The same Empty value that execute returns when nothing can be shown.
     */
    override val fallback: PlanContract.ConfirmationResult = PlanContract.ConfirmationResult.Empty
    override val name = "IxveTraSubscriptionPurchaseConfirmationDialogImpl"

    override suspend fun execute(input: Unit): PlanContract.ConfirmationResult {
        return try {
            val flowData = dataGateway.getDisplayMode()
            // The pending selection is cleared as soon as it is read, even if a later step returns
            // Empty or throws, so a second call finds null and returns Empty.
            dataGateway.setDisplayMode(null)

            val aeProductHandle = flowData?.productHandle

            var aeAccountInfo: AccountInfoEntity?
            aeAccountInfo = dataGateway.getSessionManager()
            // Concatenates both plan lists and drops duplicates, then takes the first plan whose
            // product handle matches the pending one.
            val aeSelectedSubscription = aeAccountInfo
                ?.let { it.eligiblePlans + (it.convertiblePlans) }
                ?.distinct()
                ?.firstOrNull { it.productHandle == aeProductHandle }

            if (flowData == null || aeSelectedSubscription == null) {
                return PlanContract.ConfirmationResult.Empty
            }

            // Every value below comes from this second read of the session, not from the one used
            // to find the plan.
            aeAccountInfo = dataGateway.getSessionManager()
            val aeCurrentSubscriptionPlanType = aeAccountInfo?.membershipInfo?.planType
            // A missing balance counts as 0, so the result can be negative: a balance of 10 with 3
            // unlocks at next renewal gives 7, and no balance with 3 gives -3.
            val aeUpcomingUnlockBalance = (aeAccountInfo?.unlockBalance ?: 0)
                .minus(aeSelectedSubscription.unlocksAmountAtNextRenewal)

            val selectedSubscriptionPlanTypeVars = aeSelectedSubscription.planType
            val currentSubscriptionVersionVars = aeAccountInfo
                ?.membershipInfo
                ?.currentPlan
                ?.planType

            // A legacy subscriber who picks a V2 plan gets the manual transition dialog.
            if ((selectedSubscriptionPlanTypeVars == SubscriptionPlan.PLUS_V2
                        || (selectedSubscriptionPlanTypeVars == SubscriptionPlan.STANDARD_V2))
                && (currentSubscriptionVersionVars == SubscriptionPlan.LEGACY
                        && (aeAccountInfo?.planEligibility == PlanVersion.PLANS_V2))
            ) {
                analytics.logEvent(
                    "MODAL_ACTION",
                    mapOf(
                        "action" to "view",
                        "modal_type" to when (selectedSubscriptionPlanTypeVars) {
                            SubscriptionPlan.PLUS_V2 -> PurchaseFlowScreen.MANUAL_TRANSITION_PLUS
                            else -> PurchaseFlowScreen.MANUAL_TRANSITION_STANDARD
                        },
                        "page" to SubscriptionScreen.SUBSCRIPTION_PLAN_LIST.value,
                        "page_variation" to SubscribeType.MANUAL_TRANSITION.value
                    )
                )

                // Carries the pending flow fields unchanged, plus the title of the chosen plan.
                return PlanContract.ConfirmationResult.GarleRoConfirmation(
                    flowData.flowData,
                    flowData.source,
                    flowData.referringDocId,
                    flowData.productHandle,
                    aeSelectedSubscription.title
                )
            }

            // A downgrade gets the switch-plan dialog, any other purchase the regular confirmation dialog.
            return if (PlanUtils.isDowngrade(
                    aeCurrentSubscriptionPlanType,
                    aeSelectedSubscription,
                    aeAccountInfo?.unlockBalance ?: 0
                )
            ) {
                analytics.logEvent(
                    "MODAL_ACTION",
                    mapOf(
                        "action" to "view",
                        "modal_type" to PurchaseFlowScreen.SUBSCRIPTION_PURCHASE_SWITCH_PLAN.value,
                        "page" to SubscriptionScreen.SUBSCRIPTION_PLAN_LIST.value,
                        "page_variation" to SubscribeType.DOWNGRADE.value
                    )
                )

                // Only the downgrade result carries the upcoming unlock balance worked out above.
                PlanContract.ConfirmationResult.TrialDowngradeConfirmation(
                    flowData.flowData,
                    flowData.source,
                    flowData.referringDocId,
                    flowData.productHandle,
                    aeSelectedSubscription.title,
                    aeUpcomingUnlockBalance
                )
            } else {
                analytics.logEvent(
                    "MODAL_ACTION",
                    mapOf(
                        "action" to "view",
                        "modal_type" to PurchaseFlowScreen.SUBSCRIPTION_PURCHASE_CONFIRMATION_DIALOG.value,
                        "page" to SubscriptionScreen.SUBSCRIPTION_PLAN_LIST.value,
                        "page_variation" to
                                if (aeSelectedSubscription.trialDaysCount > 0) {
                                    SubscribeType.SUBSCRIBE_WITH_TRIAL.value
                                } else {
                                    SubscribeType.SUBSCRIBE_WITHOUT_TRIAL.value
                                },
                        "doc_id" to if (flowData.referringDocId != -1) {
                            // A referringDocId of -1 means no referring document, and the event
                            // then gets a null doc_id.
                            flowData.referringDocId
                        } else null
                    )
                )

                PlanContract.ConfirmationResult.PlusDocumentConfirmation(
                    flowData.flowData,
                    flowData.source,
                    flowData.referringDocId,
                    flowData.productHandle,
                    aeSelectedSubscription.title
                )
            }
        } catch (e: DataException) {
            // Failures to reach the server are logged as warnings and all other data failures as
            // errors. Both cases return Empty, so no dialog is shown.
            if (e.failureInformation?.unableToReachServer == true) {
                logger.warn(name, "Failure to show subscription purchase confirmation dialog", e)
            } else {
                logger.error(name, "Failure to show subscription purchase confirmation dialog", e)
            }
            PlanContract.ConfirmationResult.Empty
        }
    }
}
