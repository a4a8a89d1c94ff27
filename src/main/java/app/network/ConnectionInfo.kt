package app.network

import kotlinx.serialization.Serializable

/**
 * One snapshot of the default network, in the order NetworkMonitor fills it.
 */
@Serializable
data class ConnectionInfo(
    val hasInternet: Boolean,
    val hasWifi: Boolean,
    val hasCellular: Boolean,
    val hasEthernet: Boolean,
    val isOnVpn: Boolean,
    val isRoaming: Boolean,
    val isBehindCaptive: Boolean,
    val isNotMetered: Boolean,
    val airplaneMode: Boolean
) {
    fun isConnected(): Boolean = hasInternet
}
