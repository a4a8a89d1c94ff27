package credit

import app.analytics.SolvirelAnalytics.CreditPurchaseAnalytics.CreditPurchaseSource

/**
 * Told by a [CreditPromptTracker] when the reader should offer to spend a credit on the open title.
 */
interface CreditPromptListener {
    fun showCreditPrompt(source: CreditPurchaseSource)
}
