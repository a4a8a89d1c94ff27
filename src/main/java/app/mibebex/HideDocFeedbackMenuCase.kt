/*
 * Asks the navigation controller to close the generic drawer and maps its Boolean reply to an
 * Outcome status, where true gives Failed and false gives Loaded.
 */
package app.mibebex

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.flow.Outcome
import app.logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import kotlin.coroutines.cancellation.CancellationException

class HideDocFeedbackMenuCase(
    private val siteNavigator: NavigationController,
    private val dataGateway: AppRepository,
    logger: Logger2,
) : BaseUseCase<Unit, Outcome.Status>(logger),
    Outcome {
    override val name: String = "CaseTohideDocFeedbackMenu"

    override suspend fun execute(params: Unit): Outcome.Status {
        try {
            val isOpened = siteNavigator.navigateTo(NavigationDestinations.CloseGenericDrawer)
            return if (isOpened) Outcome.Status.Failed else Outcome.Status.Loaded
        } catch (e: Exception) {
            // Rethrown so coroutine cancellation still propagates instead of turning into a Loaded
            // result.
            if (e is CancellationException) throw e
            // Any failure while closing the drawer falls back to the default status
            return Outcome.Status.Loaded
        }
    }

    /**
     * Matches the status that the catch branch returns.
     */
    override val fallback: Outcome.Status.Loaded = Outcome.Status.Loaded
}
