package app.player3

import document.model.Document2

/**
 * The audio player's bookmark control: adds a bookmark at the playback position, or removes the
 * current one when add is pressed twice.
 */
interface SyncScheduler {
    fun show(document: Document2, currentPosInMS: Long, autoReset: Boolean, isAddAnnotationPressedTwice: Boolean)

    /** A scheduled hide of the bookmark message. */
    interface Task
}
