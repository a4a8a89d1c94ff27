/*
 * Chooses where a payment-info request should lead and navigates there, returning Loading when the
 * navigator accepts the destination and Idle otherwise. Users on a STANDARD or PLUS plan go
 * straight to a fixed FAQ article. Everyone else is routed by the purchase route resolved from the
 * repository, which may first need a web page URL or a bundle of user data. Any failure other than
 * cancellation shows an alert dialog and yields Idle.
 */
package app.tellevo

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.discovery.events.MethodEvents
import app.discovery.events.MethodEvents.MethodState
import app.model.PaymentProvider
import app.model.SubscriptionPlan
import app.reader.errors.DataException
import app.subscription.PlanUtils
import app.subscription.PurchaseRoute
import app.logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import java.util.concurrent.CancellationException

class PaymentInfoCase(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    logger: Logger2
) : BaseUseCase<Boolean, MethodState>(logger), MethodEvents {
    
    override val name: String = "CaseToNavigatePaymentInfo"
    override val fallback: MethodState.Idle = MethodState.Idle
    
    override suspend fun execute(input: Boolean): MethodState {
        return runPaymentInfoCase(input)
    }
    
    private suspend fun fetchWebPage(): NavigationDestinations.WebPage {
        val url = dataGateway.fetchStreak()
        return NavigationDestinations.WebPage(url)
    }
    
    /**
     * The five repository reads run one after another, and if any of them throws, the exception
     * reaches the handler in runPaymentInfoCase.
     */
    private suspend fun fetchPaymentInfoDestination(): NavigationDestinations.SolvirelUpdatePayment {
        val currentUser = dataGateway.fetchCurrentUser()
        val userProfile = dataGateway.fetchUserProfile()
        val stats = dataGateway.fetchStats()
        val timezone = dataGateway.getTimezone()
        val userAgent = dataGateway.getUserAgent()
        return NavigationDestinations.SolvirelUpdatePayment(currentUser, userProfile, stats, timezone, userAgent)
    }
    
    private suspend fun runPaymentInfoCase(input: Boolean): MethodState {
        try {
            val destination: NavigationDestinations = when {
                // A null scheduler gives a null plan, which matches neither plan and falls through
                // to route resolution.
                dataGateway.getSyncScheduler()?.planType.let { plan ->
                    plan == SubscriptionPlan.STANDARD || plan == SubscriptionPlan.PLUS
                } -> NavigationDestinations.FAQArticle(360024139752L, true)
                
                else -> {
                    when (PlanUtils.resolveRoute(dataGateway)) {
                        PurchaseRoute.GooglePlayTrialRoute -> fetchWebPage()
                        PurchaseRoute.GooglePlayRoute -> NavigationDestinations.FAQArticle(360024139752L, true)
                        PurchaseRoute.PromptCustomRoute -> fetchPaymentInfoDestination()
                        PurchaseRoute.PromptFaqRoute -> NavigationDestinations.FAQArticle(360024139752L, true)
                        // An unknown route returns Specified(UNKNOWN) directly and skips
                        // navigation entirely.
                        PurchaseRoute.UnknownRoute -> return MethodState.Specified(PaymentProvider.UNKNOWN)
                    }
                }
            }
            
            return if (navigator.navigateTo(destination)) MethodState.Loading else MethodState.Idle
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the generic handler so that cancelling the coroutine
            // does not turn into an alert dialog.
            throw e
        } catch (e: Exception) {
            // Failures caused by an unreachable server are not logged
            val unableToReachServer = (e as? DataException)?.failureInformation?.unableToReachServer?.takeIf { it:Boolean -> it }
            if (unableToReachServer == null) {
                logger.error(name, "Failed to navigate payment Info - ${e.message}", e)
            }
            // The alert is shown whether or not the error was logged.
            navigator.navigateTo(NavigationDestinations.AlertDialog())
            return MethodState.Idle
        }
    }
}
