package app.listeners2

import app.base.Launcher
import app.model.BrowseScreen

/**
 * Takes a browse screen and reports only idle or failure.
 */
interface ContentRequests : Launcher<ContentRequests.SourceInput, ContentRequests.Outcome> {
    sealed class Outcome {
        object Idle : Outcome()
        object Failed : Outcome()
    }

    data class SourceInput(val source: BrowseScreen)
}
