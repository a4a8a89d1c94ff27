package app.docs.filter

import app.base.Launcher

interface ChangeFilter: Launcher<ChangeFilter.Scope, kotlinx.coroutines.flow.Flow<ChangeFilter.SyncStatus>> {
    sealed class Scope {
        /*View all data.*/
        data object AllScope: Scope()

        /*View all new change data only.*/
        data object AllNewChangesScope: Scope()

        /*View new changes for current document only*/
        data object CurrentDocumentScope: Scope()

        /*View new change for a particular doc ID.*/
        data class DocIdScope(val docId: Int): Scope()
    }

    sealed class SyncStatus {
        data object ErrorStatus: SyncStatus()
        /**
         * Whether the document docId is in the reader's saved titles.
         */
        data class DocStatus(val docId: Int, val isInSaved: Boolean): SyncStatus()
    }
}
