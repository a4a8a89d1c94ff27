/*
 * Holds one snapshot of network, power and audio state as a serializable data class, with custom
 * serializers for power and audio.
 */
package devicemonitor

import app.di4.AudioStatus
import app.di4.PolymorphicDataSerializer
import app.injection.PowerStatus
import app.injection.TypedSerializer
import app.network.ConnectionInfo
import kotlinx.serialization.Serializable

@Serializable
data class DeviceStatus(
    val networkStatus: ConnectionInfo,
    @Serializable(with = TypedSerializer::class)
    val powerStatus: PowerStatus,
    @Serializable(with = PolymorphicDataSerializer::class)
    val audioStatus: AudioStatus
)
