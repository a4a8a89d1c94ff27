package app.tellevo

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.NavigationController
import app.discovery.events.TabGroup
import app.logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import kotlin.coroutines.cancellation.CancellationException

class TermsOfServiceNavigation(
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<Unit, TabGroup.TabGroupPage>(logger), TabGroup {

    override val fallback = TabGroup.TabGroupPage.FirstTab
    override val name: String = "CaseToNavigateTermsOfService"

    /**
     * The terms event is logged only after a successful navigateTo. A refused navigation or any
     * exception other than cancellation returns fallback, FirstTab, which therefore means the page was not shown.
     */
    override suspend fun execute(input: Unit): TabGroup.TabGroupPage {
        return try {
            val termsOfService = NavigationDestinations.TermsAndConditions
            val wentTermsOfService = navigator.navigateTo(termsOfService)

            if (wentTermsOfService) {
                analytics.logEvent("NAVIGATE_TERMS_OF_SERVICE")
                TabGroup.TabGroupPage.SecondTab
            } else {
                fallback
            }
        }
        catch (e: Exception) {
            if (e is CancellationException) throw e
            fallback
        }
    }
}
