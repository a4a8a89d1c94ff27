package app.listeners2

import app.base.Launcher
import app.model.SearchStructure

/**
 * Refresh outcomes are either in progress or a success carrying the loaded search structure.
 */
interface RefreshRequests : Launcher<RefreshRequests.In, kotlinx.coroutines.flow.Flow<RefreshRequests.RefreshOutcome>> {

    data class In(val forceRefresh: Boolean)
    
    sealed class RefreshOutcome {
        object Refreshing : RefreshOutcome()
        data class Success(val structure: SearchStructure) : RefreshOutcome()
    }
}
