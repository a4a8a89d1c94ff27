package app.audioplayer2

import app.util3.NetworkUtils
import com.solvirel.app.SolvirelApp

/** What the device reaches the network through. */
enum class ConnectionType { WIFI, CELLULAR, NO_INTERNET }

/** The device's current network connection, as the player's warnings and browse feed read it. */
interface ConnectivityMonitor {
    val type: ConnectionType

    fun isOnCellularData(): Boolean = type == ConnectionType.CELLULAR

    companion object {
        val instance: ConnectivityMonitor get() = DefaultConnectivityMonitor
    }
}

/** Reads the active network from the system each time it is asked. */
object DefaultConnectivityMonitor : ConnectivityMonitor {
    override val type: ConnectionType
        get() {
            val context = SolvirelApp.getInstance()
            return when {
                !NetworkUtils.isNetworkConnected(context) -> ConnectionType.NO_INTERNET
                NetworkUtils.isMobileConnected(context) -> ConnectionType.CELLULAR
                else -> ConnectionType.WIFI
            }
        }
}
