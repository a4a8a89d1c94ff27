/*
 * Turns a cancel-subscription request into navigation, choosing the target from the purchase route
 * that PlanUtils resolves from the repository. It then records analytics for the entry point named
 * in the request. execute only delegates to processCancelRequest, which navigates first and logs
 * events only if navigation returned without throwing. Any failure other than coroutine
 * cancellation shows a generic alert dialog and yields Idle.
 */
package app.cases

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.discovery.events.MethodEvents.MethodState
import app.logging.Logger2
import app.model.ErrorEventKey
import app.model.PaymentProvider
import app.model.ScreenName
import app.reader.errors.DataException
import app.subscription.PlanUtils
import app.subscription.PurchaseRoute
import billing.purchase.CancelPayment
import com.solvirel.domain.entities.NavigationDestinations
import java.util.concurrent.CancellationException

/**
 * name and fallback are handed to BaseUseCase; fallback is Idle, the same value returned after a
 * caught failure.
 */
class NavigateToCancelPayment(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
) : BaseUseCase<CancelPayment.Request, MethodState>(logger), CancelPayment {
    private val defaultResult = MethodState.Idle
    private val logTag = "CaseToNavigateCancelPayment"

    override val name = logTag
    override val fallback = defaultResult

    override suspend fun execute(request: CancelPayment.Request): MethodState {
        return processCancelRequest(request)
    }

    private suspend fun openCancelWebPage() {
        // Opens a web page whose argument is whatever fetchStreak returns from the repository.
        navigator.navigateTo(NavigationDestinations.WebPage(dataGateway.fetchStreak()))
    }

    /**
     * Used for the FAQ route: an alert with an empty title and the CANCEL_DIALOG_BODY text
     * resolved through formatString.
     */
    private suspend fun showCancelDialog() {
        navigator.navigateTo(
            NavigationDestinations.AlertDialog(
                "",
                dataGateway.formatString("CANCEL_DIALOG_BODY")
            )
        )
    }

    /**
     * Used for the custom route; it builds the same alert as showCancelDialog.
     */
    private suspend fun showCancelConfirmation() {
        navigator.navigateTo(
            NavigationDestinations.AlertDialog(
                "",
                dataGateway.formatString("CANCEL_DIALOG_BODY")
            )
        )
    }

    suspend fun processCancelRequest(request: CancelPayment.Request): MethodState {
        return try {
            when (PlanUtils.resolveRoute(dataGateway)) {
                PurchaseRoute.GooglePlayRoute, PurchaseRoute.GooglePlayTrialRoute -> openCancelWebPage()
                PurchaseRoute.PromptFaqRoute -> showCancelDialog()
                PurchaseRoute.PromptCustomRoute -> showCancelConfirmation()
                // UnknownRoute returns Specified(UNKNOWN) straight out of the function, so it
                // skips both navigation and the analytics below and never yields Loading.
                PurchaseRoute.UnknownRoute -> {
                    return MethodState.Specified(PaymentProvider.UNKNOWN)
                }
            }

            // Each drawer entry logs its own PROCEED event plus the shared
            // CANCEL_SUBSCRIPTION_FLOW_LAUNCHED event with its screen as source. ACCOUNT_SETTINGS
            // logs only the shared event, and any other request logs nothing.
            when (request) {
                CancelPayment.Request.MANAGE_SUBSCRIPTION_DRAWER_TRIALER -> {
                    analytics.logEvent("MANAGE_SUBSCRIPTION_DRAWER_TRIALER_PROCEED")

                    analytics.logEvent(
                        "CANCEL_SUBSCRIPTION_FLOW_LAUNCHED",
                        mapOf(
                            ErrorEventKey.SOURCE.value to ScreenName.MANAGE_SUBSCRIPTION_DRAWER_TRIALER.value
                        )
                    )
                }
                CancelPayment.Request.MANAGE_SUBSCRIPTION_DRAWER_RGU -> {
                    analytics.logEvent("MANAGE_SUBSCRIPTION_DRAWER_RGU_PROCEED")

                    analytics.logEvent(
                        "CANCEL_SUBSCRIPTION_FLOW_LAUNCHED",
                        mapOf(
                            ErrorEventKey.SOURCE.value to ScreenName.MANAGE_SUBSCRIPTION_DRAWER_RGU.value
                        )
                    )
                }
                CancelPayment.Request.ACCOUNT_SETTINGS -> {
                    analytics.logEvent(
                        "CANCEL_SUBSCRIPTION_FLOW_LAUNCHED",
                        mapOf(
                            ErrorEventKey.SOURCE.value to ScreenName.ACCOUNT_SETTINGS.value
                        )
                    )
                }
                else -> {
                }
            }
            MethodState.Loading
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation keeps propagating instead of becoming Idle with
            // an error dialog.
            throw e
        } catch (e: Exception) {
            // Logs every failure except a DataException whose failure information says the server
            // was unreachable; a null failureInformation is still logged.
            if ((e as? DataException)?.failureInformation?.unableToReachServer != true) {
                logger.error(
                    name,
                    "Failed to navigate cancel payment - ${e.message}",
                    e
                )
            }
            // Shows a default alert dialog, then reports Idle. This navigation sits outside the
            // try, so an exception it throws propagates to the caller.
            navigator.navigateTo(NavigationDestinations.AlertDialog())
            MethodState.Idle
        }
    }
}
