/*
 * Declares a suspending navigation contract that takes a non-null flow, trigger and analytics
 * data.
 */
package app.checkout

import app.model.AccountFlowAnalyticsData
import app.model.AuthFlow
import app.model.PaywallTrigger

interface Navigator {

    /**
     * Only one result case exists, so callers learn nothing beyond completion.
     */
    sealed class NavigationResult {
        object Finished : NavigationResult()
    }

    /**
     * Suspends until navigation completes.
     */
    suspend fun resolve(
        authFlow: AuthFlow,
        paywallTrigger: PaywallTrigger,
        analyticsData: AccountFlowAnalyticsData
    ): NavigationResult
}
