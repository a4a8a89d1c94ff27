/*
 * Turns each network state emitted by NetworkMonitor into an ApiConfig Status and logs the raw
 * flags for every emitted state. This lets each reported status be traced back to the monitor
 * values it came from.
 */
package app.network.status

import app.logging.Logger
import app.network.NetworkMonitor
import app.network.api.ApiConfig
import app.network.api.ApiConfig.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class NetworkStatusRepository(
    private val networkMonitor: NetworkMonitor,
    private val logger: Logger
) : ApiConfig {

  companion object {}

  /**
   * The mapping runs only while the returned Flow is collected. It runs once per upstream emission
   * for each collector, so every collector logs separately.
   */
  override suspend fun observeStatus(): Flow<Status> {
    return networkMonitor.stateFlow
        .map {
          logger.log(
              "NetworkStatusRepo", "Network change detected with status: "
              + "Airplane = ${it.airplaneMode}, "
              + "isOnVpn = ${it.isOnVpn}, "
              + "hasInternet = ${it.hasInternet}, "
              + "hasWifi = ${it.hasWifi}, "
              + "isBehindCaptive = ${it.isBehindCaptive}, "
              + "hasCellular = ${it.hasCellular}, "
              + "hasEthernet = ${it.hasEthernet}, "
              + "isNotMetered = ${it.isNotMetered}",
          )
          // Status keeps isRoaming, which the log line leaves out. It drops isOnVpn and
          // isBehindCaptive, which appear only in the log. airplaneMode is renamed to
          // isAirplaneMode.
          Status(
              hasInternet = it.hasInternet,
              hasWifi = it.hasWifi,
              hasCellular = it.hasCellular,
              hasEthernet = it.hasEthernet,
              isRoaming = it.isRoaming,
              isNotMetered = it.isNotMetered,
              isAirplaneMode = it.airplaneMode
          )
        }
  }

}
