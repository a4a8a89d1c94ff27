/*
 * Asks the navigation controller to hide the contributor list and turns the outcome into a player
 * action: PlayerPause when navigation returns true, PlayerPlay otherwise.
 */
package app.tellevo

import app.base.BaseUseCase
import app.data.NavigationController
import app.discovery.events.PlayerControlState
import app.logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations

internal class HideAuthorListDrawerCase(
    private val siteNavigator: NavigationController,
    logger: Logger2
) : BaseUseCase<Unit, PlayerControlState.PlayerControlAction>(logger), PlayerControlState {

    private val defaultState = PlayerControlState.PlayerControlAction.PlayerPlay

    private val tag = "CaseToHideAuthorListDrawer"

    override suspend fun execute(input: Unit): PlayerControlState.PlayerControlAction {
        // Comparing with == true means any result other than true picks PlayerPlay.
        return when (siteNavigator.navigateTo(NavigationDestinations.HideContributorList) == true) {
            true -> PlayerControlState.PlayerControlAction.PlayerPause
            false -> PlayerControlState.PlayerControlAction.PlayerPlay
        }
    }

    /**
     * The fallback is PlayerPlay, the same action returned when navigation fails.
     */
    override val fallback: PlayerControlState.PlayerControlAction.PlayerPlay
        get() = defaultState

    override val name: String
        get() = tag
}
