/*
 * Builds the string parameters of an account-flow analytics event from the flow data, the user id,
 * the paywall type and the trial plan. The PromoAnalytics2 object only forwards to the extension.
 */
package app.subscription

import app.model.AccountFlowAnalyticsData
import app.model.PaywallType
import app.model.SubscriberStatus
import app.model.TrialPlan

fun AccountFlowAnalyticsData.buildPromoAnalyticsParams(
    userId: Int,
    promoState: PaywallType,
    trial: TrialPlan,
): Map<String, String> = buildMap {
    // Optional fields are written only when present, so a missing value leaves its key out rather
    // than writing an empty string.
    flowId?.let { put("flow_id", it) }
    page?.let { put("page", it.value) }
    action?.let { put("action", it.name) }
    documentId?.let { put("document", it.toInt().toString()) }
    put("subscribe_page_version", subscribePageVersion.toString())
    put("user_id", userId.toString())
    // Only RESUBSCRIBE and GENERIC_UPSELL count as non-subscribers. The status is used only inside
    // plan_info, as the status value, an underscore, then the trial label.
    val subscriberStatus = when (promoState) {
        PaywallType.RESUBSCRIBE,
        PaywallType.GENERIC_UPSELL ->
            SubscriberStatus.NON_SUBSCRIBER.value
        else ->
            SubscriberStatus.UNKNOWN.value
    }
    // An empty plan list writes an empty string.
    put("available_plans", eligiblePlans.joinToString(",") { it.productHandle })
    selectedPlan?.let {
        put("plan_info", "${subscriberStatus}_${trial.label}")
        put("plan_selected", it.title)
        put("product_handle", it.productHandle)
    }
}

/**
 * The flow event's promo parameters above, called through one name.
 */
object PromoAnalytics2 {
    fun buildPromoAnalyticsParams(data: AccountFlowAnalyticsData, userId: Int, paywallType: PaywallType, freeTrial: TrialPlan) =
        data.buildPromoAnalyticsParams(userId, paywallType, freeTrial)
}
