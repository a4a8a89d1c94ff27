/*
 * Declares a suspending resolver that maps an optional paywall trigger and optional analytics data
 * to one of four fixed steps.
 */
package app.checkout

import app.model.AccountFlowAnalyticsData
import app.model.PaywallTrigger

interface Fetcher {

    sealed class Step {
        object Begin : Step()
        object Load : Step()
        object Save : Step()
        object Finish : Step()
    }

    suspend fun resolve(
        paywallTrigger: PaywallTrigger?,
        analyticsData: AccountFlowAnalyticsData?
    ): Step
}
