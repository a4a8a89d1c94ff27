/*
 * Handles a tap on the upsell text by navigating to a fixed FAQ article and turning the
 * navigator's Boolean reply into a review result. The Unit input carries no data.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.NavigationController
import app.document.state.ReviewState
import app.document.state.ReviewState.ReviewResult.ReviewEmpty
import app.document.state.ReviewState.ReviewResult.ReviewIdle
import app.logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations

class UpsellTextClickUseCase (
    private val siteNavigator: NavigationController,
    logger: Logger2
) : BaseUseCase<Unit, ReviewState.ReviewResult>(logger), ReviewState {

    override val fallback = ReviewIdle

    override val name = CaseToHandleUpsellTextClickImpl

    override suspend fun execute(input: Unit): ReviewState.ReviewResult = handleUpsellClick(input)

    suspend fun handleUpsellClick(input: Unit): ReviewState.ReviewResult {
        // The flag passed with the article id is false. A successful navigation gives ReviewEmpty
        // and a failed one gives ReviewIdle, which is the same value as fallback.
        siteNavigator.navigateTo(NavigationDestinations.FAQArticle(23511932334996, false)).let { success ->
            return when(success) {
                true -> ReviewEmpty
                false -> ReviewIdle
            }
        }
    }

    private companion object {
        private const val CaseToHandleUpsellTextClickImpl = "CaseToHandleUpsellTextClickImpl"
    }
}
