/*
 * Sends promo click and display analytics events. The display context fixed at construction is
 * mapped to a PromoAnalytics.PromoKind: HOME to HOME_PAGE, BOOKPAGE to BOOKPAGE_HEADER, INTEREST
 * to BROWSE. Clicks are logged on every call. Display events are gated by companion-level flags,
 * so each context logs at most one display event per process, shared across instances. Both paths
 * pass the user manager and the fixed label "button" to the PromoAnalytics param builders.
 */
package app.promo

import app.analytics.SolvirelAnalytics.PromoAnalytics
import app.injection2.UserManager
import com.solvirel.app.scranalytics.Scranalytics

class PromoAnalyticsTracker(
    private val displayContext: DisplayContext,
    private val userManager: UserManager
) {
    enum class DisplayContext {
        HOME,
        BOOKPAGE,
        INTEREST,
    }

    companion object {
        // Shared by all instances, so each context's display is logged once per process
        private var homeDisplayed = false
        private var bookpageDisplayed = false
        private var interestDisplayed = false
    }

    /**
     * Logs a PROMO_CLICKED event on every call, with no deduplication.
     */
    fun trackClick() {
        when (displayContext) {
            DisplayContext.HOME -> logClick(PromoAnalytics.PromoKind.HOME_PAGE)
            DisplayContext.BOOKPAGE -> logClick(PromoAnalytics.PromoKind.BOOKPAGE_HEADER)
            DisplayContext.INTEREST -> logClick(PromoAnalytics.PromoKind.BROWSE)
        }
    }

    /**
     * Each flag is set before logging, so a later call for the same context from any instance
     * skips the event. For example, two BOOKPAGE trackers calling this produce one PROMO_DISPLAYED
     * event, while a later INTEREST tracker still logs its own.
     */
    fun trackDisplayOnce() {
        when (displayContext) {
            DisplayContext.HOME -> {
                if (!homeDisplayed) {
                    homeDisplayed = true
                    logDisplayed(PromoAnalytics.PromoKind.HOME_PAGE)
                }
            }
            DisplayContext.BOOKPAGE -> {
                if (!bookpageDisplayed) {
                    bookpageDisplayed = true
                    logDisplayed(PromoAnalytics.PromoKind.BOOKPAGE_HEADER)
                }
            }
            DisplayContext.INTEREST -> {
                if (!interestDisplayed) {
                    interestDisplayed = true
                    logDisplayed(PromoAnalytics.PromoKind.BROWSE)
                }
            }
        }
    }

    private fun logClick(promoKind: PromoAnalytics.PromoKind) {
        Scranalytics.logEvent2(
            "PROMO_CLICKED",
            PromoAnalytics.buildParams(promoKind, "button", userManager)
        )
    }

    /**
     * The display event uses buildParamsWithUpdate with false as its extra argument, whereas
     * clicks use buildParams.
     */
    private fun logDisplayed(promoKind: PromoAnalytics.PromoKind) {
        Scranalytics.logEvent2(
            "PROMO_DISPLAYED",
            PromoAnalytics.buildParamsWithUpdate(promoKind, "button", false, userManager)
        )
    }
}
