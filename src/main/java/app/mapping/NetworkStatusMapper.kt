package app.mapping

import app.network.api.ApiConfig
import com.solvirel.domain.entities.NetworkStatus

/**
 * Online when the device has internet; active when a Wi-Fi, cellular or ethernet transport is up.
 */
fun ApiConfig.Status.toNetworkStatus(): NetworkStatus =
    NetworkStatus(hasInternet, hasWifi || hasCellular || hasEthernet)
