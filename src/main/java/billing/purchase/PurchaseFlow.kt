/*
 * Defines a Launcher that takes a productHandle, referringDocId, source screen, purchase-source
 * screen, a confirmation-dialog flag and optional analytics data, and yields Started, Finished or
 * Pending.
 */
package billing.purchase

import app.base.Launcher
import app.model.AccountFlowAnalyticsData
import app.model.ScreenName
import app.model.SubscriptionScreen2

interface PurchaseFlow : Launcher<PurchaseFlow.FlowInput, PurchaseFlow.FlowResult> {
    data class FlowInput(
        val flowData: AccountFlowAnalyticsData?,
        val source: ScreenName,
        val referringDocId: Int,
        val productHandle: String,
        val shouldShowConfirmationDialogIfNeeded: Boolean,
        val subscriptionPurchaseSource: SubscriptionScreen2
    )

    sealed class FlowResult {
        object Started : FlowResult()
        object Finished : FlowResult()
        object Pending : FlowResult()
    }
}
