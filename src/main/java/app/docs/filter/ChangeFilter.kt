package app.docs.filter

import app.base.Launcher

interface ChangeFilter: Launcher {
    sealed class Scope {
        /*View all data.*/
        data object All: Scope()

        /*View all new change data only.*/
        data object AllNewChangesOnly: Scope()

        /*View new changes for current document only*/
        data object ForCurrentDocument: Scope()

        /*View new change for a particular doc ID.*/
        data class ForDocId(val docId: Int): Scope()
    }

    sealed class SyncStatus {
        data object DataError: SyncStatus()
        /**
         * docId is private, so only isInSaved can be read, but docId still counts in equals and
         * hashCode.
         */
        data class Status(private val docId: Int, val isInSaved: Boolean): SyncStatus()
    }
}
