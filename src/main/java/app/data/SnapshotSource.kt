package app.data

import kotlinx.coroutines.flow.Flow

interface SnapshotSource {
    /**
     * Suspends until the snapshot is taken.
     */
    suspend fun fetchSnapshot()

    /**
     * Returns the Flow directly without suspending.
     */
    fun observeSnapshot(): Flow<Long>
}
