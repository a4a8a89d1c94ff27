/*
 * Logs, then launches the logout destination in Standard mode on the caller's scope without
 * waiting; the log runs on the calling thread.
 */
package app.injection2

import app.checkout.Destination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object UserLogout {
    fun logout(scope: CoroutineScope, caseToLogout: Destination) {
        Log.debugWithTag("UserLogout", "beginning UserLogout sequence")
        scope.launch {
            caseToLogout.launch(Destination.Mode.Standard)
        }
    }
}
