/*
 * Declares a launcher contract typed by optional trigger-and-analytics parameters and a four-case
 * kind set.
 */
package app.checkout

import app.base.Launcher
import app.model.AccountFlowAnalyticsData
import app.model.PaywallTrigger

interface RoutePair : Launcher<RoutePair.Params, RoutePair.Kind> {

    sealed class Kind {
        object Primary : Kind()
        object Secondary : Kind()
        object Tertiary : Kind()
        object Quaternary : Kind()
    }

    /**
     * Not a data class, so Params instances compare by identity even when their fields match.
     */
    class Params(
        val paywallTrigger: PaywallTrigger?,
        val analyticsData: AccountFlowAnalyticsData?
    )
}
