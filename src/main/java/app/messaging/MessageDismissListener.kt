package app.messaging

import android.view.View

/**
 * Shows a Material snackbar (MaterialSnackbarPresenter) with an optional action, reporting when it
 * is shown and why it was dismissed.
 */
interface MessageDismissListener {
    enum class Duration { SHORT, LONG, INDEFINITE }

    enum class DismissReason { USER_SWIPE, ACTION_BUTTON_CLICK, TIMEOUT, MANUAL_DISMISS, REPLACED_BY_NEW_SNACKBAR }

    fun show(container: View, messageText: String, duration: Duration, actionLabel: String?, actionCallback: ((Any?) -> Unit)?, actionIconRes: Int?)

    /** Called once the snackbar is on screen. */
    fun setOnDismissed(callback: () -> Unit)

    fun setOnDismissWithReason(callback: (reason: DismissReason?) -> Unit)

    fun setOnDismissedListener(callback: (reason: DismissReason?) -> Unit) = setOnDismissWithReason(callback)

    fun setOnShownListener(callback: () -> Unit) = setOnDismissed(callback)
}
