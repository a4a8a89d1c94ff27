/*
 * Network status as a stream of Status snapshots, each a set of flags for transport, roaming,
 * metering and airplane mode, got from a suspending call.
 */
package app.network.api

import kotlinx.coroutines.flow.Flow

/**
 * The device's network status as a stream.
 */
interface ApiConfig {

    suspend fun observeStatus(): Flow<Status>

    data class Status(
        val hasInternet: Boolean,
        val hasWifi: Boolean,
        val hasCellular: Boolean,
        val hasEthernet: Boolean,
        val isRoaming: Boolean,
        val isNotMetered: Boolean,
        val isAirplaneMode: Boolean
    )
}
