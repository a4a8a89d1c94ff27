package app.injection2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.solvirel.app.scranalytics.Scranalytics

/**
 * If the app moves to the background, then we will end the session chunk but not end the overall session.
 * When the app is returned to the foreground, then we will start a new session.
 */
class ProcessLifecycleMonitor : LifecycleEventObserver {

    companion object {
        private const val TAG = "ProcessLifecycleMonitor"
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Log.debugWithTag(TAG, event.name)
        // Only ON_START and ON_STOP change analytics state; every other event, ON_DESTROY
        // included, is only logged.
        when (event) {
            Lifecycle.Event.ON_START -> Scranalytics.startSession()
            Lifecycle.Event.ON_STOP -> Scranalytics.endSessionChunk()
            else -> Unit
        }
    }
}
