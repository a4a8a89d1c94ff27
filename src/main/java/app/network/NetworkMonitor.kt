/*
 * Publishes the device's connection state as a StateFlow of ConnectionInfo, built from the default
 * network's capabilities and the airplane-mode setting. At construction, a default-network
 * callback and an airplane-mode broadcast receiver are registered. Each of their events launches a
 * coroutine on a scope that runs one block at a time, and each block replaces the flow's value
 * with a whole new ConnectionInfo. stop() removes both registrations and cancels the scope, after
 * which no further updates are published.
 */
package app.network

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.provider.Settings
import com.fullstory.instrumentation.InstrumentInjector
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NetworkMonitor(private val application: Application) : ApiConfig {

  /**
   * Logs exceptions thrown inside coroutines launched on scope, so a failing update is reported
   * instead of propagating further.
   */
  private class LoggingExceptionHandler(key: CoroutineContext.Key<*>) :
      AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      InstrumentInjector.log_e(TAG, "Exception in network status flow", exception)
    }
  }

  /**
   * Passing CoroutineExceptionHandler's companion key lets the scope find this element as its
   * exception handler.
   */
  private val exceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler)
  /**
   * With parallelism limited to 1, the read-then-update steps of different callbacks never run at
   * the same time.
   */
  private val scope = CoroutineScope(Dispatchers.Default.limitedParallelism(1) + exceptionHandler)
  /**
   * Built once with every field false except airplaneMode, which is read only here, at
   * construction. With current airplane mode copied in, also published as the disconnected state.
   */
  private val currentState =
    ConnectionInfo(false, false, false, false, false, false, false, false, isAirplaneModeOn())

  /**
   * Holds the disconnected state until the first callback or broadcast replaces it.
   */
  private val mutableStateFlow = MutableStateFlow(currentState)
  val stateFlow: StateFlow<ConnectionInfo> = mutableStateFlow.asStateFlow()

  override fun connectivity(): StateFlow<ConnectionInfo> = stateFlow
  /**
   * Resolved on first use, which is the registration in init.
   */
  private val connectivityManager by
    lazy {
      application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

  private val networkCallback: ConnectivityManager.NetworkCallback =
    object : ConnectivityManager.NetworkCallback() {
      override fun onAvailable(network: Network) {
        InstrumentInjector.log_i(TAG, "New Network Available for connection - $network")
      }

      override fun onCapabilitiesChanged(
        network: Network, networkCapabilities: NetworkCapabilities
      ) {
        // The callback's own thread only hands off work here; building and publishing the state
        // happen on scope.
        scope.launch {
          InstrumentInjector.log_i(
            TAG, "Network: Changed Capabilities - $networkCapabilities for $network"
          )
          val connectionInfo = createState(networkCapabilities)
          InstrumentInjector.log_d(TAG, "Network capabilities changed status: $connectionInfo")
          // The lambda ignores the previous value, so this is a plain replacement.
          mutableStateFlow.update { connectionInfo }
        }
      }

      override fun onLost(network: Network) {
        scope.launch {
          InstrumentInjector.log_i(TAG, "Connection to a network has been lost - $network")
          // Stays false when there is no active network or its capabilities are null, which sends
          // the flow to the disconnected state below.
          var hasNextAvailable = false
          connectivityManager.let {
            hasNextAvailable = it.activeNetwork?.let { nextNet ->
              it.getNetworkCapabilities(nextNet)?.let { nextNetCapabilities ->
                val connectionInfo = createState(nextNetCapabilities)
                InstrumentInjector.log_d(TAG, "Network active connection status: $connectionInfo")
                mutableStateFlow.update { connectionInfo }
                true
              }
            } ?: false
          }
          if (!hasNextAvailable) {
            // Airplane mode is read again because currentState keeps only the value read at
            // construction.
            val disconnectedState = currentState.copy(airplaneMode = isAirplaneModeOn())
            InstrumentInjector.log_d(TAG, "Network disconnected status: $disconnectedState")
            mutableStateFlow.update { disconnectedState }
          }
        }
      }

      override fun onUnavailable() {
        scope.launch {
          InstrumentInjector.log_i(TAG, "No Networks available")
          val disconnectedState = currentState.copy(airplaneMode = isAirplaneModeOn())
          mutableStateFlow.update { disconnectedState }
        }
      }
    }

  private val airplaneModeReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
      scope.launch {
        // A missing intent or a missing "state" extra counts as airplane mode off.
        val isModeOn = intent?.getBooleanExtra("state", false) ?: false
        val connectorStatus = connectivityManager.let {
          it.activeNetwork?.let { nextNet ->
            it.getNetworkCapabilities(nextNet)?.let { nextNetCapabilities ->
              createState(nextNetCapabilities).copy(airplaneMode = isModeOn)
            }
          }
        } ?: currentState.copy(airplaneMode = isModeOn)
        mutableStateFlow.update { connectorStatus }
      }
    }
  }

  /**
   * This block sits after the callback and receiver properties, so both are already initialized
   * when registered; moving it above them would register nulls.
   */
  init {
    InstrumentInjector.log_d(TAG, "Network: register listener")
    connectivityManager.registerDefaultNetworkCallback(networkCallback)
    application.registerReceiver(airplaneModeReceiver, IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED))
  }

  /**
   * Arguments are positional, so their order must match ConnectionInfo's constructor. Each flag is
   * checked on its own; for example, a VPN running over Wi-Fi sets both the Wi-Fi and VPN flags.
   */
  private fun createState(networkCapabilities: NetworkCapabilities) =
    with(networkCapabilities) {
      ConnectionInfo(hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
        hasTransport(NetworkCapabilities.TRANSPORT_WIFI),
        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR),
        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET),
        hasTransport(NetworkCapabilities.TRANSPORT_VPN),
        hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH),
        hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL),
        hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED),
        isAirplaneModeOn())
    }

  private fun isAirplaneModeOn(): Boolean {
    // An absent setting defaults to 0, which reads as off; any nonzero value reads as on.
    return Settings.Global.getInt(
      application.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0
    ) != 0
  }

  fun stop() {
    connectivityManager.unregisterNetworkCallback(networkCallback)
    application.unregisterReceiver(airplaneModeReceiver)
    // Cancelling the scope drops any updates not yet run. Registration happens only in init, so a
    // stopped monitor cannot be restarted.
    scope.cancel()
  }

  companion object {
    private const val TAG = "NetworkMonitor"
  }
}
