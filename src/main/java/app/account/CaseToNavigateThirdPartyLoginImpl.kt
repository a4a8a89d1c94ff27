package app.account

import app.analytics2.PlanEventTracker
import app.checkout.Fetcher
import app.checkout.LandingHolder
import app.data.AppRepository
import app.model.AccountFlowAnalyticsData
import app.model.AuthMode
import app.model.PaywallTrigger
import app.reader.errors.DataException

internal class CaseToNavigateThirdPartyLoginImpl(
    private val dataGateway: AppRepository,
    private val caseToNavigateThirdPartyLogin: LandingHolder,
    private val analytics: PlanEventTracker,
) : Fetcher {
    override suspend fun resolve(
        trigger: PaywallTrigger?,
        analyticsData: AccountFlowAnalyticsData?,
    ): Fetcher.Step {
        return try {
            trigger?.let { dataGateway.setAnalyticsListener(it) }
            analyticsData?.let { dataGateway.setAuthenticator(it) }

            // The event is tracked only after launch returns, so no event is sent when launch
            // throws.
            caseToNavigateThirdPartyLogin.launch(LandingHolder.Params(AuthMode.LOGIN)).also {
                analytics.trackEvent("SIGN_IN_PAGE_OPENED")
            }.let {
                when (it) {
                    // As for signup: a finished login (Closed) gives the success step, a failed one
                    // (Active) the error step and a cancelled one (Opening) the exit step.
                    LandingHolder.Stage.Closed -> Fetcher.Step.Save
                    LandingHolder.Stage.Active -> Fetcher.Step.Finish
                    LandingHolder.Stage.Opening -> Fetcher.Step.Begin
                }
            }
        } catch (e: DataException) {
            // A DataException from storing the trigger, storing the analytics data or launching
            // gives Finish, the same step as a failed (Active) login.
            Fetcher.Step.Finish
        }
    }
}
