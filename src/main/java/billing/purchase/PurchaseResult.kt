package billing.purchase

import app.base.Launcher
import app.model.MembershipInfoEntity

interface PurchaseResult : Launcher {
    /**
     * Adding an outcome makes every exhaustive `when` over PurchaseOutcome fail to compile until
     * it is handled.
     */
    sealed class PurchaseOutcome {
        object Pending : PurchaseOutcome()
        object NotFound : PurchaseOutcome()
        /**
         * Only this outcome carries data. The others are singletons.
         */
        data class FoundAndSuccessfullyAcknowledgedPurchase(val membershipInfo: MembershipInfoEntity) : PurchaseOutcome()
        object Cancelled : PurchaseOutcome()
        object Unacknowledged : PurchaseOutcome()
        object Expired : PurchaseOutcome()
    }
}
