/*
 * Defines a Launcher that takes no input and yields one of six outcomes; only Acknowledged carries
 * data, its membership info.
 */
package billing.purchase

import app.base.Launcher
import app.model.MembershipInfoEntity

interface PurchaseResult : Launcher<Unit, PurchaseResult.PurchaseOutcome> {
    sealed class PurchaseOutcome {
        object Pending : PurchaseOutcome()
        object NotFound : PurchaseOutcome()
        data class Acknowledged(val membershipInfo: MembershipInfoEntity) : PurchaseOutcome()
        object Cancelled : PurchaseOutcome()
        object Unacknowledged : PurchaseOutcome()
        object Expired : PurchaseOutcome()
    }
}
