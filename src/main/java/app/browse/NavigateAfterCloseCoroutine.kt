package app.browse

import app.browse.ReadingSessionController.ControllerAction
import app.model.ModuleEntity
import com.solvirel.domain.entities.NavigationDestinations

/**
 * Reports a rec click, then opens the given destinations for the module.
 */
suspend fun ArgumentsFragment.BaseArgs.navigateAfterClose(
    event: ModuleEntity,
    destinations: NavigationDestinations
) {
    // The click is reported first; navigation waits until the suspending handleAction returns.
    handleAction(ControllerAction.REC_CLICKED)
    emptyStateBinding.openDestination(event, destinations)
}
