/*
 * Logs one analytics event describing the current account or plan flow, combining flow details,
 * the user id and subscription state read from the repository. trackEvent reads all three sources
 * first, then logs only when a flow is present. Subscriber status and trial plan fall back to
 * defaults when the token store or its fields are null, and are merged into a single string.
 * Nullable details such as the sign-in method or selected plan go into the parameter map as null
 * entries rather than being left out.
 */
package app.analytics2

import app.data.AnalyticsTracker
import app.data.AppRepository
import app.model.AuthProvider
import app.model.EventParamKey.KEY_ACTION
import app.model.EventParamKey.KEY_AVAILABLE_PLANS
import app.model.EventParamKey.KEY_DOC_ID
import app.model.EventParamKey.KEY_FLOW_ID
import app.model.EventParamKey.KEY_METHOD
import app.model.EventParamKey.KEY_PAGE
import app.model.EventParamKey.KEY_PLAN_SELECTED
import app.model.EventParamKey.KEY_PRODUCT_HANDLE
import app.model.EventParamKey.KEY_SELECTED_PLAN_INFO
import app.model.EventParamKey.KEY_USER_ID
import app.model.AccountFlowAnalyticsData as FlowDetails
import app.model.SubscriberStatus
import app.model.TrialPlan

class PlanEventTracker(
    private val analytics: AnalyticsTracker,
    private val dataGateway: AppRepository,
) {

    fun trackEvent(eventName: String, authProvider: AuthProvider? = null) {
        val flow: FlowDetails? = dataGateway.getHttpClient()
        val userId: Int = dataGateway.getUserId()
        val tokenStore = dataGateway.getTokenStore()

        // When getHttpClient returns null, no event is logged at all, although the user id and
        // token store have already been read.
        flow?.let {
            val subscriberStatus: SubscriberStatus =
                tokenStore?.subscriberState ?: SubscriberStatus.UNKNOWN
            val trialPlan: TrialPlan =
                tokenStore?.freeTrial ?: TrialPlan.PLAN_NO_TRIAL

            // Ids of zero or below are sent as null, so 0 becomes null while 42 stays 42.
            val documentId = flow.documentId?.toInt()?.takeIf { it > 0 }

            // Available plans become one comma-joined string of product handles (two plans with
            // handles a and b give "a,b"), and the plan info joins status and trial with an
            // underscore.
            analytics.logEvent(
                eventName,
                mapOf(
                    KEY_FLOW_ID.value to flow.flowId,
                    KEY_PAGE.value to flow.page,
                    KEY_ACTION.value to flow.action,
                    KEY_METHOD.value to authProvider?.value,
                    KEY_DOC_ID.value to documentId,
                    KEY_USER_ID.value to userId,
                    KEY_AVAILABLE_PLANS.value to flow.eligiblePlans.joinToString(",") { it.productHandle },
                    KEY_SELECTED_PLAN_INFO.value to "${subscriberStatus}_${trialPlan}",
                    KEY_PLAN_SELECTED.value to flow.selectedPlan?.title,
                    KEY_PRODUCT_HANDLE.value to flow.selectedPlan?.productHandle,
                )
            )
        }
    }
}
