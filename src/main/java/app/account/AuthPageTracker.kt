/*
 * Records which auth page was opened. It hands the paywall trigger and the flow's analytics data
 * to the repository, logs a page-opened event for login or signup, and always reports navigation
 * as finished.
 */
package app.account

import app.analytics2.PlanEventTracker
import app.checkout.Navigator
import app.data.AppRepository
import app.model.AccountFlowAnalyticsData
import app.model.AuthFlow
import app.model.PaywallTrigger
import app.reader.errors.DataException

class AuthPageTracker(
    private val dataGateway: AppRepository,
    private val accountAnalytics: PlanEventTracker
) : Navigator {
    override suspend fun resolve(
        flow: AuthFlow,
        trigger: PaywallTrigger,
        data: AccountFlowAnalyticsData
    ): Navigator.NavigationResult {
        // A DataException from either repository call skips the event tracking but still yields
        // Finished. Other exceptions propagate.
        return try {
            dataGateway.setAnalyticsListener(trigger)
            dataGateway.setAuthenticator(data)
            when (flow) {
                AuthFlow.LOGIN -> accountAnalytics.trackEvent("SIGN_IN_PAGE_OPENED")
                AuthFlow.SIGNUP -> accountAnalytics.trackEvent("SIGN_UP_PAGE_OPENED")
                else -> Unit
            }
            Navigator.NavigationResult.Finished
        } catch (exception: DataException) {
            Navigator.NavigationResult.Finished
        }
    }
}
