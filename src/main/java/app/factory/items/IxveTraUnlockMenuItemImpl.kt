/*
 * Decides whether the unlock menu item is shown for the selected document, or for the stored
 * document when nothing is selected. It fetches that document's entitlements and shows the item
 * only when unlock access exists and is not a subscription unlock listing transition_to_v2. A
 * missing ID or a DataException yields HIDE, which is also the fallback.
 */
package app.factory.items

import app.base.BaseUseCase
import app.logging.Logger
import app.data.AppRepository
import app.model.DocumentEntitlements
import app.reader.errors.DataException
import app.reader.events.DocumentSelection
import pp.z

class IxveTraUnlockMenuItemImpl(
    private val dataGateway: AppRepository,
    logger: Logger
) : BaseUseCase<DocumentSelection.SelectionState, DocumentSelection.Visibility>(logger), DocumentSelection {
    private val defaultVisibility = DocumentSelection.Visibility.HIDE
    override val name = "IxveTraUnlockMenuItemImpl"
    override val fallback: DocumentSelection.Visibility
        get() = defaultVisibility

    override suspend fun execute(selection: DocumentSelection.SelectionState): DocumentSelection.Visibility {
        try {
            val id = when (selection) {
                is DocumentSelection.SelectionState.DocumentSelected -> selection.docId
                is DocumentSelection.SelectionState.NoSelection -> this.dataGateway.fetchStorage().z()?.id
            } ?: return (
                this.logger.logAndReturnNull(
                    this.name,
                    "Can't view unlock menu item for document ID null"
                ) ?: DocumentSelection.Visibility.HIDE
                )
            val documentAvailability: DocumentEntitlements = this.dataGateway.fetchSimilar(id).z()
            val unlockAccess = documentAvailability.unlockAccess
            // Subscription unlocks tagged transition_to_v2 hide the item even though unlockAccess
            // is set.
            val isTransitionToV2 = unlockAccess is DocumentEntitlements.UnlockAccess.UnlockWithSubscription &&
                unlockAccess.subscriptionAccessItems.contains(
                    DocumentEntitlements.SubscriptionAccessReason.transition_to_v2
                )
            return (
                if (unlockAccess != null && !isTransitionToV2) {
                    DocumentSelection.Visibility.SHOW
                } else {
                    DocumentSelection.Visibility.HIDE
                }
                )
        } catch (e: DataException) {
            val errorInfo = e.failureInformation
            // Errors caused by an unreachable server are not logged; all others are logged,
            // including those with no failure information.
            if (errorInfo == null || !errorInfo.unableToReachServer) {
                this.logger.logError(this.name, "Failure to view unlock menu item", e)
            }
            return (DocumentSelection.Visibility.HIDE)
        }
    }
}
