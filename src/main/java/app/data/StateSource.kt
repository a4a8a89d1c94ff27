package app.data

import kotlinx.coroutines.flow.Flow

interface StateSource {
    /**
     * Suspends until the state is taken.
     */
    suspend fun fetchState()

    /**
     * Returns the Flow directly without suspending.
     */
    fun observeState(): Flow<Long>
}
