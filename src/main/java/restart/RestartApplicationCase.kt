/*
 * Moves the app to the restart-application destination and reports whether that happened. execute
 * asks the NavigationController to navigate. On success it resets the repository's theme config to
 * a HomeTab with a null argument and returns Restarted; otherwise it returns NotRestarted. Both
 * results are wrapped as success outcomes.
 */
package restart

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.dialog.noop.RestartApplicationEffectSource
import app.logging.Logger2
import app.model.TabDestination
import app.reader.errors.DataException
import app.result.Outcome
import app.result.ResultFactory
import com.solvirel.domain.entities.NavigationDestinations

// Navigates to the restart-application destination.
class RestartApplicationCase(
    private val siteNavigator: NavigationController,
    private val dataGateway: AppRepository,
    logger: Logger2)
    : BaseUseCase<Unit, Outcome<RestartApplicationEffectSource.Effect>>(logger), RestartApplicationEffectSource {

    /**
     * The fallback is a success outcome too, so callers never receive a failure Outcome from this
     * case.
     */
    override val fallback: Outcome<RestartApplicationEffectSource.Effect> = ResultFactory.success(RestartApplicationEffectSource.Effect.NotRestarted)
    override val name: String = "CaseToNavigateRestartApplication"

    override suspend fun execute(params: Unit): Outcome<RestartApplicationEffectSource.Effect> {
        try {
            val success = siteNavigator.navigateTo(NavigationDestinations.RestartApplication)
            if (success) {
                // This runs only after navigation reports success, so a refused navigation leaves
                // the stored config untouched.
                dataGateway.setThemeConfig(TabDestination.HomeTab(null))
                return ResultFactory.success(RestartApplicationEffectSource.Effect.Restarted)
            } else {
                return ResultFactory.success(RestartApplicationEffectSource.Effect.NotRestarted)
            }
        } catch (e: DataException) {
            // A DataException from either call also ends as NotRestarted. This holds even when
            // navigation had already succeeded and only setThemeConfig threw.
            return fallback
        }
    }
}
