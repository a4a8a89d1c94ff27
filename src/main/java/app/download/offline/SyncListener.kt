package app.download.offline

/**
 * Takes a local change that still has to reach the server and schedules background work to send
 * it.
 */
interface SyncListener {
    /**
     * Schedules sending syncObject (an annotation, review, progress or library update), or its
     * deletion when syncDelete.
     */
    fun createSyncJob(syncObject: Any?, syncDelete: Boolean)
}
