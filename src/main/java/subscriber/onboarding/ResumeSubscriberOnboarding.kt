/*
 * Decides where an unfinished subscriber onboarding resumes. A repository that is not read-only
 * short-circuits to Login with no navigation. Otherwise a successful navigation to the onboarding
 * destination gives Signup, and a refused navigation or a DataException gives Home.
 */
package subscriber.onboarding

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.onboarding.state.OnboardingRoute
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations

class ResumeSubscriberOnboarding(
    logger: Logger2,
    private val dataGateway: AppRepository,
    private val navigator: NavigationController
) : BaseUseCase<Unit, OnboardingRoute.RouteTarget>(logger), OnboardingRoute {

    override val name: String = "CaseToNavigateSubscriberOnboardingImpl"

    override val fallback = OnboardingRoute.RouteTarget.Home

    override suspend fun execute(input: Unit) = resumeOnboarding(input)

    suspend fun resumeOnboarding(input: Unit): OnboardingRoute.RouteTarget {
        try {
            if (!dataGateway.isReadOnly()) {
                return OnboardingRoute.RouteTarget.Login
            }
            return if (navigator.navigateTo(NavigationDestinations.SubscriberOnboarding)) {
                OnboardingRoute.RouteTarget.Signup
            } else {
                logger.log(name, "Failure to resume the unfinished subscriber onboarding flow")
                return OnboardingRoute.RouteTarget.Home
            }
        } catch (e: DataException) {
            // The != true test also logs when failureInformation is null or when the server was
            // reachable. Only a known unreachable-server failure goes unlogged, and every
            // DataException still returns Home.
            if (e.failureInformation?.unableToReachServer != true) {
                logger.error(name, "Failure to resume the unfinished subscriber onboarding flow", e)
            }
            return OnboardingRoute.RouteTarget.Home
        }
    }
}
