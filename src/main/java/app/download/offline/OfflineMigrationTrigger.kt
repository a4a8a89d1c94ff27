package app.download.offline

/** Schedules the re-download of migrated documents. */
interface OfflineMigrationTrigger {
    fun scheduleMigration(docIds: List<Int>)
}
