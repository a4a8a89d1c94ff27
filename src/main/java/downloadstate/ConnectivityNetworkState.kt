package downloadstate

import app.util3.NetworkUtils
import javax.inject.Inject

/** [NetworkState] of the app's connectivity tracking: downloads may use the network while the app is online. */
class ConnectivityNetworkState @Inject constructor() : NetworkState {
    override fun isEnabled(): Boolean = NetworkUtils.isAppOnline()
}
