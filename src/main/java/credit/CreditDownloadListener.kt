package credit

import app.analytics.SolvirelAnalytics.CreditPurchaseAnalytics.CreditPurchaseSource

/**
 * Told by a [CreditManager] once enough of a title was listened to for a credit to be spent on it.
 */
interface CreditDownloadListener {
    fun onDownloadComplete(source: CreditPurchaseSource)
}
