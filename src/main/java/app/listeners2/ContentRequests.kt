package app.listeners2

import app.base.Launcher
import app.model.BrowseScreen
import kotlinx.coroutines.flow.Flow

/**
 * Takes a browse screen and returns a flow that reports only idle or failure.
 */
interface ContentRequests : Launcher<ContentRequests.In, Flow<ContentRequests.Outcome>> {
    sealed class Outcome {
        object Idle : Outcome()
        object Failed : Outcome()
    }

    data class In(val source: BrowseScreen)
}
