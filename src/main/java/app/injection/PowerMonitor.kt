/*
 * Publishes the device's power-save and idle-mode flags as a StateFlow that starts at Unknown, is
 * refreshed once at construction, and is refreshed again on each power-save or idle-mode change
 * broadcast. Each refresh launches a coroutine on one shared Default-dispatcher scope, which reads
 * PowerManager and emits an Available value. cancel() stops that scope and unregisters the
 * receiver.
 */
package app.injection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Monitors the [PowerStatus] of this Android Device via [context]
 */
class PowerMonitor(private val context: Context) {

    /**
     * Holds Unknown until the first launched read finishes, so early collectors may see Unknown
     * before any Available value.
     */
    private val mutableStatus = MutableStateFlow<PowerStatus>(PowerStatus.Unknown)
    val status: StateFlow<PowerStatus> =  mutableStatus.asStateFlow()

    private val scope = CoroutineScope(Dispatchers.Default)

    private val receiver: BroadcastReceiver

      init {
          // The first read is asynchronous, so status can still be Unknown right after the
          // constructor returns.
          emitStatus(context)
          val powerSaveModeFilter = IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
          powerSaveModeFilter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
          receiver = object : BroadcastReceiver() {
              override fun onReceive(receiverContext: Context?, intent: Intent?) {
                  scope.launch {
                      // Reads through the context the broadcast delivers, and a null context
                      // produces no update.
                      receiverContext?.let { emitStatus(it) }
                  }
              }
          }
          context.registerReceiver(receiver, powerSaveModeFilter)

    }

    private fun emitStatus(context: Context) {
        scope.launch {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            mutableStatus.emit(PowerStatus.Available(
                isPowerSaveMode = powerManager.isPowerSaveMode,
                isDeviceIdleMode = powerManager.isDeviceIdleMode
            ))
        }
    }

    fun cancel() {
        scope.cancel()
        // Cancelling the scope first means no refresh that is still pending will emit after this
        // point.
        context.unregisterReceiver(receiver)
    }
}
