/*
 * Reacts to a delete-account tap by reading the user's membership and either showing an alert
 * about the subscription or opening the delete-account destination. execute forwards to handle,
 * which records analytics events, builds dialogs from strings resolved through the repository and
 * hands them to the navigator. DataException is caught and logged unless it marks the server as
 * unreachable, while any other exception leaves handle.
 */
package app.account

import app.base.BaseUseCase
import app.checkout.DeleteView
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.SubscriptionStatus4
import app.reader.errors.DataException
import app.subscription.formatDateTime
import com.solvirel.domain.entities.NavigationDestinations

class DeleteAccountHandler(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    logger: Logger2,
    private val analytics: AnalyticsTracker
) : BaseUseCase<Unit, Unit>(logger), DeleteView {

    override val name = "CaseToHandleSettingsDeleteAccount"
    override val fallback = Unit

    /**
     * Carries no logic of its own, so every call goes through handle and changes belong there.
     */
    override suspend fun execute(input: Unit) {
        handle(input)
    }

    suspend fun handle(input: Unit) {
        try {
            analytics.logEvent("DELETE_ACCOUNT_TAPPED")

            // A null membership ends the call silently, after the tap event has been recorded but
            // before any alert or navigation.
            val membership = dataGateway.getSyncScheduler() ?: return

            when (membership.status) {
                // Statuses whose billing is still running get the active-subscription alert, built
                // with a DIALOG_CLOSE label and ButtonType.NONE.
                SubscriptionStatus4.MEMBER,
                SubscriptionStatus4.TRIAL,
                SubscriptionStatus4.DUNNING,
                SubscriptionStatus4.PAYMENT_PENDING -> {
                    analytics.logEvent("CANCEL_SUBSCRIPTION_ALERT_VIEWED")

                    val alertDialog = NavigationDestinations.AlertDialog(
                        dataGateway.formatString("ACTIVE_SUBSCRIPTION_ERROR_TITLE"),
                        dataGateway.formatString("ACTIVE_SUBSCRIPTION_ERROR_MESSAGE"),
                        dataGateway.formatString("DIALOG_CLOSE"),
                        NavigationDestinations.AlertDialog.ButtonType.NONE
                    )

                    navigator.navigateTo(alertDialog)
                }

                // Paused memberships get their own title and message keys but report the same
                // analytics event as the active branch.
                SubscriptionStatus4.PAUSED -> {
                    analytics.logEvent("CANCEL_SUBSCRIPTION_ALERT_VIEWED")

                    val alertDialog = NavigationDestinations.AlertDialog(
                        dataGateway.formatString("PAUSED_SUBSCRIPTION_ERROR_TITLE"),
                        dataGateway.formatString("PAUSED_SUBSCRIPTION_ERROR_MESSAGE"),
                        dataGateway.formatString("DIALOG_CLOSE"),
                        NavigationDestinations.AlertDialog.ButtonType.NONE
                    )

                    navigator.navigateTo(alertDialog)
                }

                SubscriptionStatus4.CANCELING,
                SubscriptionStatus4.GIFT,
                SubscriptionStatus4.PASS -> {
                    analytics.logEvent("SUBSCRIPTION_ACTIVE_ALERT_VIEWED")

                    // The message key takes the formatted end date as its argument, and the !!
                    // means these three statuses are expected to carry endDateSec.
                    val alertDialog = NavigationDestinations.AlertDialog(
                        dataGateway.formatString("ACTIVE_ENDING_SUBSCRIPTION_ERROR_TITLE"),
                        dataGateway.formatString(
                            "ACTIVE_ENDING_SUBSCRIPTION_ERROR_MESSAGE",
                            formatDateTime(membership.endDateSec!!)
                        ),
                        dataGateway.formatString("DIALOG_CLOSE"),
                        NavigationDestinations.AlertDialog.ButtonType.NONE
                    )

                    navigator.navigateTo(alertDialog)
                }

                SubscriptionStatus4.CANCELED,
                SubscriptionStatus4.GIFT_ENDED,
                SubscriptionStatus4.PASS_ENDED,
                SubscriptionStatus4.NONE,
                SubscriptionStatus4.ABORTED -> {
                    // Only canceled, ended, aborted or absent memberships reach the delete-account
                    // destination.
                    navigator.navigateTo(NavigationDestinations.DeleteAccount)

                    // Only the actual delete account modal counts as viewed
                    analytics.logEvent("DELETE_ACCOUNT_MODAL_VIEWED")
                }

                else -> {
                    // Any other status stops here with only the tap event recorded, and with no
                    // alert and no navigation.
                    return
                }
            }
        } catch (ex: DataException) {
            // A missing failureInformation counts as not temporary, so such errors are logged.
            val isTemporaryError = ex.failureInformation?.unableToReachServer ?: false

            if (!isTemporaryError) {
                logger.error(name, "Unexpected error delete account click", ex)
            }
        }
    }

}
