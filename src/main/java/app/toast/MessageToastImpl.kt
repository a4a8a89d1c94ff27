/*
 * Shows message events as Android toasts, either from a string resource id or from literal text,
 * after mapping the handler's own duration enum to the Toast length constants that Toaster
 * receives.
 */
package app.toast

import android.widget.Toast
import app.messaging.MessageEventHandler
import com.solvirel.app.ui.Toaster

class MessageToastImpl : MessageEventHandler {

    override fun showToastResource(messageResId: Int, duration: MessageEventHandler.Duration) {
        Toaster.toastResource(messageResId, duration.toToastLength())
    }

    override fun showToastText(message: String, duration: MessageEventHandler.Duration) {
        Toaster.toast(message, duration.toToastLength())
    }

    /**
     * Without an else branch, adding a Duration value stops compilation until it is mapped here.
     */
    private fun MessageEventHandler.Duration.toToastLength(): Int {
        return when (this) {
            MessageEventHandler.Duration.SHORT -> Toast.LENGTH_SHORT
            MessageEventHandler.Duration.LONG -> Toast.LENGTH_LONG
        }
    }
}
