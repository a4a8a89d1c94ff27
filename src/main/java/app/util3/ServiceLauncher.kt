package app.util3

import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import app.injection2.Log
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Starts and stops one foreground service and handles a stop that is requested before the service
 * has been created. shouldBeStopped becomes true in onServiceCreated. shouldBeStoppedImmediately
 * records a stop that arrived too early. The service must call onServiceCreated and
 * onServiceDestroyed for these flags to follow its lifecycle.
 */
class ServiceLauncher(
    private val serviceClass: Class<*>,
) {
    private var shouldBeStopped = AtomicBoolean(false)
    private var shouldBeStoppedImmediately = AtomicBoolean(false)

    fun onServiceCreated(service: Service) {
        Log.verbose(TAG, "${serviceClass.name}: onServiceCreated, shouldBeStopped - ${shouldBeStoppedImmediately.get()}")
        shouldBeStopped.set(true)
        // If stopService ran before creation, the service removes its notification, stops itself
        // and clears the flag.
        if (shouldBeStoppedImmediately.getAndSet(false)) {
            ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
            service.stopSelf()
        }
    }

    fun onServiceDestroyed() {
        Log.verbose(TAG, "${serviceClass.name}: onServiceDestroyed")
        // Resets both flags, so the next start begins with no pending stop.
        shouldBeStopped.set(false)
        shouldBeStoppedImmediately.set(false)
    }

    fun startService(context: Context, intent: Intent) {
        // A new start cancels any pending early stop.
        shouldBeStoppedImmediately.set(false)
        Log.verbose(TAG, "${serviceClass.name}: startService")
        ContextCompat.startForegroundService(context, intent)
    }

    fun stopService(context: Context) {
        // Example: stopService is called before onCreate. The flag is set instead, and
        // onServiceCreated later stops the service.
        if (shouldBeStopped.get()) {
            Log.verbose(TAG, "${serviceClass.name}: stopService")
            context.stopService(Intent(context, serviceClass))
        } else {
            Log.verbose(TAG, "stopService: shouldBeStoppedImmediately = true")
            shouldBeStoppedImmediately.set(true)
        }
    }

    private companion object {
        private const val TAG = "ServiceLauncher"
    }
}
