package app.browse

import app.browse.ReadingSessionController.ControllerAction
import app.model.Labeled

/**
 * Reports a rec click, then opens the given item.
 */
suspend fun ArgumentsFragment.BaseArgs.processRecClick(
    labeled: Labeled
) {
    // Navigation starts only after the suspending click report has finished.
    handleAction(ControllerAction.REC_CLICKED)
    emptyStateBinding.openLabeled(labeled)
}
