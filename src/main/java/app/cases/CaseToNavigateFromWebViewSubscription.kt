/*
 * Handles the return from the subscription payment web view. It refreshes config, latest sync and
 * notifications, then sets privacy mode with isIncognito true. Finally it passes the document id
 * and source to SubscriptionFlow.handleSubscribeResult, together with the repository, navigator
 * and unlock use case.
 */
package app.cases

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.document.state.UnlockDocumentContract
import app.reader.errors.DataException
import app.subscription.SubscriptionFlow
import logging.Logger2
import billing.purchase.PurchaseNavigation

class CaseToNavigateFromWebViewSubscription(
    logger: Logger2,
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val caseToUnlockDocument: UnlockDocumentContract
) : BaseUseCase<PurchaseNavigation.SourceDocInput, Unit>(logger),
    PurchaseNavigation {

    override suspend fun execute(params: PurchaseNavigation.SourceDocInput) {
        try {
            // These steps run in order; a DataException from any of them skips the rest, including
            // the hand-off below.
            dataGateway.fetchConfig()
            dataGateway.fetchLatestSync()
            dataGateway.fetchNotifications()
            dataGateway.setPrivacyMode(isIncognito = true)

            SubscriptionFlow.handleSubscribeResult(
                dataGateway,
                navigator,
                logger,
                name,
                caseToUnlockDocument,
                params.docId,
                params.source
            )
        } catch (ex: DataException) {
            // Only DataException is caught here. Server-unreachable ones pass silently, and other
            // exception types propagate to the caller.
            if (ex.failureInformation?.unableToReachServer != true) {
                logger.error(name, message = "Failed to navigate from Payment WebView - ${ex.message}", exception = ex)
            }
        }
    }

    override val fallback = Unit
    override val name: String = "CaseToNavigateFromWebViewSubscription"
}
