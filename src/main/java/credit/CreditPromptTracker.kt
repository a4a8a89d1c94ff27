package credit

import app.analytics.SolvirelAnalytics.CreditPurchaseAnalytics.CreditPurchaseSource
import document.model.Document2

/**
 * Decides when the reader asks for a credit on a title read under the credit strategy: once the
 * stored document says its preview threshold was reached and no credit was redeemed for it yet. A
 * title opened again in that state gets the re-enter dialog; while reading, the first page change
 * of a session asks once.
 */
class CreditPromptTracker(
    private val document: Document2,
    private val listener: CreditPromptListener,
) {
    private var prompted = false

    /** A new reading session: the prompt may be asked for once more. */
    fun start() {
        prompted = false
    }

    fun shouldShowReenterDialog(): Boolean = isCreditDue()

    fun onPageChanged(pageIndex: Int, totalPages: Int, source: CreditPurchaseSource) {
        if (prompted || !isCreditDue()) return
        prompted = true
        listener.showCreditPrompt(source)
    }

    // The local database loads has_reached_preview_threshold as isAvailable and has_been_redeemed
    // as isFavorite.
    private fun isCreditDue(): Boolean = document.isAvailable && !document.isFavorite
}
