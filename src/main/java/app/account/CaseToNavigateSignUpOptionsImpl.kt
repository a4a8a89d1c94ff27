/*
 * Opens the third-party flow in signup mode and maps the landing stage it returns to a route kind:
 * Closed to Primary, Opening to Secondary and Active to Tertiary. Any paywall trigger or analytics
 * data in the params is stored on the repository before the launch.
 */
package app.account

import app.analytics2.PlanEventTracker
import app.base.BaseUseCase
import app.checkout.LandingHolder
import app.checkout.RoutePair
import app.data.AppRepository
import app.logging.Logger2
import app.model.AuthMode
import app.reader.errors.DataException

internal class CaseToNavigateSignUpOptionsImpl(
    private val dataGateway: AppRepository,
    private val analytics: PlanEventTracker,
    private val caseToNavigateThirdPartyLogin: LandingHolder,
    logger: Logger2,
) : BaseUseCase<RoutePair.Params, RoutePair.Kind>(logger), RoutePair {
    override val name = "CaseToNavigateSignUpOptionsImpl"
    override val fallback = RoutePair.Kind.Tertiary

    override suspend fun execute(params: RoutePair.Params): RoutePair.Kind {
        return try {
            params.paywallTrigger?.let { dataGateway.setAnalyticsListener(it) }
            params.analyticsData?.let { dataGateway.setAuthenticator(it) }
            caseToNavigateThirdPartyLogin.launch(LandingHolder.Params(AuthMode.SIGNUP)).also {
                // Tracked once launch returns, whatever stage it gave.
                analytics.trackEvent("SIGN_UP_PAGE_OPENED")
            }.let {
                when (it) {
                    LandingHolder.Stage.Closed -> RoutePair.Kind.Primary
                    LandingHolder.Stage.Active -> RoutePair.Kind.Tertiary
                    LandingHolder.Stage.Opening -> RoutePair.Kind.Secondary
                }
            }
        } catch (e: DataException) {
            // A DataException from storing the params or from the launch gives Tertiary, the same
            // kind as a failed (Active) signup.
            RoutePair.Kind.Tertiary
        }
    }
}
