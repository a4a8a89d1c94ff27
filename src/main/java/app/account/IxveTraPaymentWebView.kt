/*
 * Gathers the values a checkout web view needs from the repository, sets analytics by plan type,
 * stores post-purchase navigation data with the current plan, and returns the values as Success.
 * The repository calls run in sequence. A DataException at any step skips the remaining calls,
 * opens an alert dialog with a back-in-history button, logs the error and returns Unavailable.
 */
package app.account

import app.base.BaseUseCase
import app.checkout.CheckoutResult
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.PostPurchaseNavigationData
import app.model.SubscriptionPlan
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations

class IxveTraPaymentWebView(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    logger: Logger2,
) : BaseUseCase<CheckoutResult.DocumentRef, CheckoutResult.Outcome>(logger), CheckoutResult {
    override val fallback: CheckoutResult.Outcome.Unavailable =
        CheckoutResult.Outcome.Unavailable
    override val name: String = "IxveTraPaymentWebViewImpl"

    override suspend fun execute(input: CheckoutResult.DocumentRef): CheckoutResult.Outcome {
        try {
            // These five values are passed to Success by position in this order, so reordering
            // them here or in the constructor swaps the fields.
            val authUrl: String = dataGateway.fetchCurrentUser()
            val authPostData: String = dataGateway.fetchUserProfile()
            val checkoutUrl: String = dataGateway.deleteItem(input.docId)
            val authUserName: String? = dataGateway.getTimezone()
            val authPassword: String? = dataGateway.getUserAgent()

            // Analytics are enabled only when the plan type is STANDARD. A null session manager or
            // membership info makes the comparison false, so analytics are disabled.
            val isStandardPlan =
                dataGateway.getSessionManager()?.membershipInfo?.planType == SubscriptionPlan.STANDARD
            dataGateway.setAnalyticsEnabled(isStandardPlan)
            // plan is null when the session manager or its membership info is null, and is stored
            // as previousPlan.
            val sessionManager = dataGateway.getSessionManager()
            val plan = sessionManager?.membershipInfo?.currentPlan

            dataGateway.setDownloadQueue(
                PostPurchaseNavigationData(
                    previousPlan = plan,
                ),
            )
            return CheckoutResult.Outcome.Success(
                authUrl,
                authPostData,
                checkoutUrl,
                authUserName,
                authPassword,
            )
        } catch (error: DataException) {
            // On failure the dialog is opened before logging. The returned Unavailable is the same
            // value as fallback.
            val onDismissAction = NavigationDestinations.AlertDialog(
                buttonType = NavigationDestinations.AlertDialog.ButtonType.BACK_IN_HISTORY,
            )
            navigator.navigateTo(
                onDismissAction,
            )

            // The log call passes the use case name and the caught error along with its message.
            logger.error(name, "Unable to get data to show Payment WebView - ${error.message}", error)
            return CheckoutResult.Outcome.Unavailable
        }
    }
}
