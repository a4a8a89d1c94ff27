/*
 * Launcher contract for refreshing: the input says whether to force a refresh, and the outcome is
 * either still refreshing or refreshed with a SearchStructure.
 */
package app.listeners2

import app.base.Launcher
import app.model.SearchStructure

interface RefreshRequests : Launcher<RefreshRequests.RefreshInput, RefreshRequests.RefreshOutcome> {

    data class RefreshInput(val forceRefresh: Boolean)
    
    sealed class RefreshOutcome {
        object Refreshing : RefreshOutcome()
        data class Refreshed(val structure: SearchStructure) : RefreshOutcome()
    }
}
