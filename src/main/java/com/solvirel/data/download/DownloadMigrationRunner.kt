/*
 * Keeps the registered download migrations in insertion order and runs them one at a time.
 * register queues a background document scan for each pending migration. The callback for the last
 * pending index then starts the chain on the main thread, and every later connectivity gain
 * retries it. Each call runs only the first pending migration, so one the user deferred holds back
 * those after it.
 */
package com.solvirel.data.download

import app.database.DatabaseWorker
import document.model.Document2
import app.di3.ServiceLocator
import app.util3.MainThreadHandler
import app.util3.NetworkUtils

object DownloadMigrationRunner : NetworkUtils.ConnectivityListener {
    @JvmStatic
    val migrations: MutableSet<DownloadMigration> =
        LinkedHashSet()

    @Volatile
    private var lastPendingIndex = -1

    fun runNextMigration() {
        for (migration in migrations) {
            if (migration.needsMigration()) {
                migration.runMigration()
                return
            }
        }
    }

    fun register() {
        migrations.add(EpubDownloadsMigration)
        migrations.add(ServiceLocator.get().audioDownloadsMigration())
        migrations.add(ServiceLocator.get().audioV3DownloadsMigration())
        // The index lets the callback recognise the last pending migration.
        lastPendingIndex = migrations.indexOfLast { it.needsMigration() }
        for ((index, migration) in migrations.withIndex()) {
            if (migration.needsMigration()) {
                DatabaseWorker.postComputeAndNotifyBackground(MigrationCallback(migration, index))
            }
        }
        NetworkUtils.getInstance().addListener(this)
    }

    /**
     * Stops at the first pending migration that held the ID; true means one migration's queue
     * changed.
     */
    fun removeDocumentFromMigrations(docId: Int): Boolean {
        for (migration in migrations) {
            if (migration.needsMigration()) {
                if (migration.removeFromRedownloadList(docId)) {
                    return true
                }
            }
        }
        return false
    }

    fun clearAll() {
        for (migration in migrations) {
            migration.clearMigrationState()
        }
    }

    /**
     * Only a gain in connectivity triggers a run; losing it does nothing.
     */
    override fun onConnectivityChanged(connected: Boolean) {
        if (connected) {
            runNextMigration()
        }
    }

    class MigrationCallback(private val migration: DownloadMigration, private val index: Int) :
        DatabaseWorker.ComputeAndNotify<List<Document2>> {

        override fun compute(): List<Document2> {
            return migration.documentsToClear
        }

        override fun deliver(result: List<Document2>) {
            runResult(result)
        }

        fun runResult(result: List<Document2>) {
            migration.saveDocumentsForRedownload(result)
            // Uses the registration index, so the chain starts from the callback whose index
            // equals the last pending position.
            if (index == lastPendingIndex) { // start running migrations only after we initialize all migrations
                MainThreadHandler.post { this.runNext() }
            }
        }

        private fun runNext() {
            runNextMigration()
        }
    }
}
