/*
 * Tracks the current audio output device and publishes it as a StateFlow of AudioStatus.
 * Construction registers a device callback and takes a first reading, and each device added or
 * removed triggers a fresh reading of the output list. Every reading emits Available with the
 * chosen device's type, so Unknown is only the initial value. Calling release unregisters the
 * callback and cancels the scope, and the flow then keeps its last value.
 */
package app.di4

import android.app.Application
import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AudioStatusMonitor(application: Application) {

    private val statusState = MutableStateFlow<AudioStatus>(AudioStatus.Unknown)
    val statusFlow: StateFlow<AudioStatus> = statusState.asStateFlow()

    private val scope = CoroutineScope(Dispatchers.Default)
    private val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Both events ignore the changed devices and rescan all outputs.
     */
    private val deviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) {
            updateStatus()
        }

        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) {
            updateStatus()
        }
    }

    init {
        audioManager.registerAudioDeviceCallback(deviceCallback, null)
        updateStatus()
    }

    // Checks whether the device is among the current output devices.
    private fun isOutputDevice(info: AudioDeviceInfo): Boolean {
        val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        return devices.contains(info)
    }

    private fun updateStatus() {
        val outputs = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        // Takes the first output that a second output query also returns; with no outputs the
        // status still becomes Available, carrying TYPE_UNKNOWN.
        val activeOutputDevice = outputs.firstOrNull { isOutputDevice(it) }

        // The emit runs undispatched in the calling thread, so updates keep their order.
        // Equal values are not re-emitted by StateFlow.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            val status = AudioStatus.Available(
                device = activeOutputDevice?.type ?: AudioDeviceInfo.TYPE_UNKNOWN
            )
            statusState.emit(status)
        }
    }

    fun release() {
        audioManager.unregisterAudioDeviceCallback(deviceCallback)
        scope.cancel()
    }
}
