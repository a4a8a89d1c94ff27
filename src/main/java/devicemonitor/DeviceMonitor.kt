/*
 * Merges network, power and audio state into one `DeviceStatus` state flow, which starts eagerly
 * on a default-dispatcher scope. The flow's initial value is built from the three source flows'
 * current values. A coroutine started in `init` collects the flow and stores each changed status,
 * clearing the cached JSON. `getCachedJson` then re-encodes the JSON on demand. `stop` shuts down
 * the monitors and cancels the scope, which ends all updates.
 */
package devicemonitor

import app.di4.AudioStatusMonitor
import app.injection.PowerMonitor
import app.network.NetworkMonitor
import com.fullstory.instrumentation.InstrumentInjector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class DeviceMonitor(
    private val networkMonitor: NetworkMonitor,
    private val powerMonitor: PowerMonitor,
    private val audioMonitor: AudioStatusMonitor,
) {
    /**
     * Stays null until the collector in `init` delivers its first value.
     */
    private var status: DeviceStatus? = null
    private var cachedJson: String? = null

    /**
     * Shares the lock with `getCachedJson`, so clearing and re-encoding the cache cannot
     * interleave.
     */
    @Synchronized
    private fun updateStatus(status: DeviceStatus) {
        // Data-class equality keeps the cached JSON when an equal status arrives.
        if (this.status != status) {
            this.status = status
            cachedJson = null
        }
    }

    private val networkFlow = networkMonitor.stateFlow
    private val powerFlow = powerMonitor.status
    private val audioFlow = audioMonitor.statusFlow

    private val json = Json {
        // Properties equal to their declared defaults are left out of the JSON.
        encodeDefaults = false
    }

    private val scope = CoroutineScope(Dispatchers.Default)

    private val statusFlow = combine(networkFlow, powerFlow, audioFlow) { network, power, audio ->
        val status = DeviceStatus(network, power, audio)
        status
    }.stateIn(
        scope,
        SharingStarted.Eagerly,
        DeviceStatus(
            networkFlow.value,
            powerFlow.value,
            audioFlow.value
        )
    )

    /**
     * Must stay below `statusFlow`, because initializers run in order and the flow would otherwise
     * still be null here.
     */
    init {
        InstrumentInjector.log_d("DeviceMonitor", "Device monitor initializing")

        scope.launch {
            getStatusFlow().collectLatest { data ->
                InstrumentInjector.log_d("DeviceMonitor", "DeviceMonitor: data $data")
                updateStatus(data)
            }
        }
    }

    fun getStatus(): DeviceStatus? = status

    // Serialized status, cached until the status changes.
    @Synchronized
    fun getCachedJson(): String? {
        // Returns null while no status has been stored yet.
        if (cachedJson == null) {
            status?.let {
                cachedJson =
                        json.encodeToString<DeviceStatus?>(it)
            }
        }
        return cachedJson
    }

    fun getStatusFlow() = statusFlow

    fun stop() {
        networkMonitor.stop()
        powerMonitor.cancel()
        audioMonitor.release()
        // Cancelling the scope also stops the collector and the shared `statusFlow`.
        scope.cancel()
    }
}
