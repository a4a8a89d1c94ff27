/*
 * Toggles the visibility of the display options. It logs a menu tap event tagged display_tools,
 * together with the value from fetchOnboarding. It then returns the negation of the input flag.
 */
package app.factory.items

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.logging.Logger
import app.model.EventParam
import app.reader.errors.DataException
import app.reader.events.ShouldDisplayUseCase
import app.reader.events.ShouldDisplayUseCase.ShouldDisplayInput
import app.reader.events.ShouldDisplayUseCase.ShouldDisplayOutput

/**
 * Case impl for navigate to display option
 *
 */
class NavigateReaderDisplayOptionsImpl(
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger
) : ShouldDisplayUseCase, BaseUseCase<ShouldDisplayInput, ShouldDisplayOutput>(logger) {

    override val name = "ShouldDisplayUseCase"

    override val fallback = ShouldDisplayOutput(isDisplayed = false)

    /**
     * Toggle display options visibility
     */
    override suspend fun execute(input: ShouldDisplayInput): ShouldDisplayOutput {
        // A DataException only turns version into null, so the analytics event still goes out with
        // a null READER_VERSION.
        val version = try {
            dataGateway.fetchOnboarding()
        } catch (ex: DataException) {
            null
        }
        analytics.logEvent(
            ANALYTIC_MENU_CLICK,
            mapOf(
                EventParam.MENU_SELECTED.value to "display_tools",
                EventParam.READER_VERSION.value to version
            ),
        )
        // The output is the opposite of the input, so isDisplay true gives isDisplayed false, and
        // the fetched value never affects it.
        return ShouldDisplayOutput(!input.isDisplay)
    }

    companion object {
        private const val ANALYTIC_MENU_CLICK = "OMNI_MENU_TAPPED"
    }
}
