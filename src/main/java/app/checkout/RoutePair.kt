package app.checkout

import app.base.Launcher
import app.model.AccountFlowAnalyticsData
import app.model.PaywallTrigger

interface RoutePair : Launcher {

    sealed class Kind {
        object Primary : Kind()
        object Secondary : Kind()
        object Tertiary : Kind()
        object Quaternary : Kind()
    }

    /**
     * Not a data class: equals compares references, and both fields may be null.
     */
    class Route(
        val first: PaywallTrigger?,
        val second: AccountFlowAnalyticsData?
    )
}
