/*
 * Defines the update and progress types for a launcher whose only update kind carries a document
 * ID.
 */
package app.docs.filter

import app.base.Launcher

interface SyncEvent: Launcher<SyncEvent.Update, SyncEvent.Progress> {
    sealed class Update {
        class DocIdUpdate(val docId: Int): Update()
    }

    sealed class Progress {
        object Idle: Progress()
        object Busy: Progress()
    }
}
