/*
 * Streams session values as Longs and suspends to refresh or clear them.
 */
package app.data

import kotlinx.coroutines.flow.Flow

interface SessionProvider {

    val sessionFlow: Flow<Long>

    suspend fun refreshSession()

    suspend fun clearSession()
}
