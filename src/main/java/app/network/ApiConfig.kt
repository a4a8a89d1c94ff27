package app.network

import kotlinx.coroutines.flow.Flow

/**
 * The device's connectivity as a stream, for repositories that wait for a connection;
 * NetworkMonitor gives it.
 */
interface ApiConfig {
    fun connectivity(): Flow<ConnectionInfo>
}
