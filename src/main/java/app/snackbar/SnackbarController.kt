/*
 * Puts CustomSnackbar behind SnackbarHost, keeping the latest snackbar so dismiss can close it.
 * Dismiss reasons are converted between SnackbarHost.DismissReason and Material's integer event
 * codes in both directions.
 */
package app.snackbar

import android.view.View
import android.view.ViewGroup
import app.messaging.SnackbarHost
import app.screens.CustomSnackbar
import com.google.android.material.snackbar.BaseTransientBottomBar

class SnackbarController : SnackbarHost {
    private var snackbar: CustomSnackbar? = null

    override fun show(
        parent: ViewGroup,
        text: String,
        listener: View.OnClickListener?,
        firstOption: Int?,
        secondOption: Int?,
        callback: (() -> Unit)?,
        onDismissed: ((SnackbarHost.DismissReason?) -> Unit)?
    ) {
        // The field is replaced on every call, with null too when CustomSnackbar.show returns
        // none, so dismiss acts only on the latest snackbar and does nothing after a null result.
        snackbar = CustomSnackbar.show(
            parent = parent,
            text = text,
            listener,
            firstOption,
            secondOption,
            callback
        ) { onDismissed?.invoke(it.reasonOf()) }.also {
            it?.show()
        }
    }

    override fun dismiss(reason: SnackbarHost.DismissReason) {
        // Does nothing before the first show.
        snackbar?.dismissWithEvent(reason.toCode())
    }

    private fun Int.reasonOf() = when (this) {
        BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_SWIPE -> SnackbarHost.DismissReason.USER_SWIPE
        BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION -> SnackbarHost.DismissReason.ACTION_BUTTON_CLICK
        BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT -> SnackbarHost.DismissReason.TIMEOUT
        BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_MANUAL -> SnackbarHost.DismissReason.MANUAL_DISMISS
        BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_CONSECUTIVE -> SnackbarHost.DismissReason.REPLACED_BY_NEW_SNACKBAR
        else -> null
    }

    /**
     * Exact inverse of reasonOf over the five reasons, so TIMEOUT becomes DISMISS_EVENT_TIMEOUT
     * and maps back to TIMEOUT; the when has no else, so adding a reason value fails to compile
     * until it is mapped here.
     */
    private fun SnackbarHost.DismissReason.toCode() = when (this) {
        SnackbarHost.DismissReason.USER_SWIPE -> BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_SWIPE
        SnackbarHost.DismissReason.ACTION_BUTTON_CLICK -> BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION
        SnackbarHost.DismissReason.TIMEOUT -> BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT
        SnackbarHost.DismissReason.MANUAL_DISMISS -> BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_MANUAL
        SnackbarHost.DismissReason.REPLACED_BY_NEW_SNACKBAR -> BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_CONSECUTIVE
    }
}
