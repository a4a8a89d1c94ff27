/*
 * Deletes the user's account as a cold flow of DeleteState values: LOADING first, then one
 * outcome. It reads the repository's subscription snapshot. A status in the allowed list leads to
 * the gateway call, logout, a long ephemeral deleted-account message and DELETE_SUCCESS. Any other
 * status shows an active-subscription alert. A missing snapshot or a DataException shows the
 * shared failure dialog from showDeleteFailedDialog.
 */
package app.account

import app.base.BaseUseCase
import app.checkout.Destination
import app.checkout.DeleteController
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.model.ChapterLength
import app.model.SubscriptionStatus4
import app.model.UiMessage
import app.reader.errors.DataException
import logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class DeleteAccountCase(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val logOutCase: Destination,
    val analytics: AnalyticsTracker,
    dLogger: Logger2
) : BaseUseCase<Unit, Flow<DeleteController.DeleteState>>(dLogger), DeleteController {

    private val logger2: Logger2 = dLogger
    override val name: String = "CaseToDeleteAccountImpl"

    override val fallback: Flow<DeleteController.DeleteState> = flowOf(DeleteController.DeleteState.DELETE_FAILED)

    // Subscription statuses under which the account may be deleted
    private val blockingTypes =
        listOf(
            SubscriptionStatus4.NONE,
            SubscriptionStatus4.PASS_ENDED,
            SubscriptionStatus4.GIFT_ENDED,
            SubscriptionStatus4.CANCELED,
            SubscriptionStatus4.ABORTED,
            SubscriptionStatus4.NONE
        )

    /**
     * Nothing runs until the returned flow is collected, and each collection repeats the whole
     * check and, on success, the logout.
     */
    override suspend fun execute(param: Unit): Flow<DeleteController.DeleteState> = flow {
        try {
            emit(DeleteController.DeleteState.LOADING)
            val snapshot = dataGateway.getSyncScheduler()
            if (snapshot == null) {
                emit(DeleteController.DeleteState.INVALID_USER_STATE)
                analytics.logEvent("DELETE_ACCOUNT_FAILED")
                showDeleteFailedDialog()
            } else {
                // For example, a CANCELED status passes and deletion proceeds, while any status
                // missing from the list ends in the active-subscription dialog.
                if (blockingTypes.contains(snapshot.status)) {
                    // If this call throws a DataException, logout is never launched and the catch
                    // path reports DELETE_FAILED instead.
                    dataGateway.fetchEditorsPicks()
                    logOutCase.launch(Destination.Mode.Standard)
                    navigator.navigateTo(
                        NavigationDestinations.EphemeralMessage(
                            UiMessage.USER_ACCOUNT_DELETED,
                            duration = ChapterLength.LONG
                        ),
                    )
                    emit(DeleteController.DeleteState.DELETE_SUCCESS)
                } else {
                    analytics.logEvent("DELETE_ACCOUNT_FAILED")
                    val dialog = NavigationDestinations.AlertDialog(
                        dataGateway.formatString("ACTIVE_SUBSCRIPTION_ERROR_TITLE"),
                        dataGateway.formatString("ACTIVE_SUBSCRIPTION_ERROR_MESSAGE"),
                        dataGateway.formatString("DIALOG_CLOSE"),
                        NavigationDestinations.AlertDialog.ButtonType.NONE
                    )
                    navigator.navigateTo(dialog)
                    emit(DeleteController.DeleteState.INVALID_USER_STATE)
                    // Returns early so that the confirmed event and the drawer close run only
                    // after a successful deletion.
                    return@flow
                }
                // Reached only from the success branch, after DELETE_SUCCESS has already been
                // emitted to the collector.
                analytics.logEvent("DELETE_ACCOUNT_CONFIRMED")
                navigator.navigateTo(NavigationDestinations.CloseGenericDrawer)
            }
        } catch (exception: DataException) {
            logger2.d(name, "Data Exception When Deleting Account", exception)
            analytics.logEvent("DELETE_ACCOUNT_FAILED")
            showDeleteFailedDialog()
            // Because LOADING has usually been emitted already, a failed collection yields LOADING
            // and then DELETE_FAILED.
            emit(DeleteController.DeleteState.DELETE_FAILED)
        }
    }

    /**
     * Builds the alert shared by the missing-snapshot and DataException paths, with its title,
     * message and close label looked up through the repository.
     */
    private suspend fun showDeleteFailedDialog() {
        navigator.navigateTo(
            NavigationDestinations.AlertDialog(
                dataGateway.formatString("DELETE_FAILED_ERROR_TITLE"),
                dataGateway.formatString("DELETE_FAILED_ERROR_MESSAGE"),
                dataGateway.formatString("DIALOG_CLOSE"),
                NavigationDestinations.AlertDialog.ButtonType.NONE
            )
        )
    }
}
