/*
 * Defines a Launcher that takes the same first four fields as PurchaseFlow's input and yields
 * Idle, Loading, a Failure holding its exception, or a Success holding membership info.
 */
package billing.purchase

import app.base.Launcher
import app.model.AccountFlowAnalyticsData
import app.model.MembershipInfoEntity
import app.model.ScreenName

interface StartEvents : Launcher<StartEvents.StartInput, StartEvents.StartResult> {
    data class StartInput(
        val flowData: AccountFlowAnalyticsData?,
        val source: ScreenName,
        val referringDocId: Int,
        val productHandle: String
    )

    sealed class StartResult {
        object Idle : StartResult()
        object Loading : StartResult()
        data class Failure(val exception: Exception) : StartResult()
        data class Success(val membershipInfo: MembershipInfoEntity) : StartResult()
    }
}
