/*
 * Serializable audio output state: either Unknown, or Available carrying an AudioDeviceInfo type
 * code.
 */
package app.di4

import android.media.AudioDeviceInfo
import kotlinx.serialization.Serializable

@Serializable
sealed class AudioStatus {
    @Serializable
    data object Unknown : AudioStatus()

    @Serializable
    data class Available(val device: Int) : AudioStatus() {
        /**
         * Names four device types; any other code, such as TYPE_UNKNOWN, prints as "Unknown: "
         * followed by the number.
         */
        override fun toString(): String {
            return when (device) {
                AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> "Bluetooth"
                AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> "Wired Headphones"
                AudioDeviceInfo.TYPE_USB_HEADSET -> "USB Headset"
                AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> "Phone Speaker"
                else -> "Unknown: $device"
            }
        }
    }
}
