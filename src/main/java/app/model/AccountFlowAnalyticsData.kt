/*
 * Carries one paywall or subscription flow's context (flow, page, trigger, plans, chosen plan,
 * document) as a Serializable value.
 */
package app.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AccountFlowAnalyticsData(
    val flowId: String?,
    val page: ScreenName?,
    val action: PaywallTrigger?,
    val eligiblePlans: List<PaymentPlanEntity>,
    val selectedPlan: PaymentPlanEntity?,
    val documentId: Int?,
    val subscribePageVersion: Int
) : Serializable {

    companion object

}
