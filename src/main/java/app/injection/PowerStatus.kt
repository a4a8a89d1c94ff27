/*
 * Models the device power status as a sealed hierarchy that kotlinx.serialization encodes
 * polymorphically, with each subtype identified by its own SerialName.
 */
package app.injection

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 *  [Available] or [Unknown] power status of this device
 */
@Serializable
@SerialName("com.example.android.devicemonitor.power.PowerStatus")
sealed class PowerStatus {

    /**
     * Both flags are copied from PowerManager at the moment each refresh runs.
     */
    @Serializable
    @SerialName("com.example.android.devicemonitor.power.PowerStatus.Available")
    data class Available(val isPowerSaveMode: Boolean, val isDeviceIdleMode: Boolean) : PowerStatus()

    @Serializable
    @SerialName("com.example.android.devicemonitor.power.PowerStatus.Unknown")
    data object Unknown : PowerStatus()
}
