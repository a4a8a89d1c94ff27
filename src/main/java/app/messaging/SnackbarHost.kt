package app.messaging

import android.view.View
import android.view.ViewGroup

/**
 * Shows the app's own snackbar (SnackbarController) in a parent view: a text, up to two option
 * icons and a tap action, reporting how it was dismissed.
 */
interface SnackbarHost {
    enum class DismissReason { USER_SWIPE, ACTION_BUTTON_CLICK, TIMEOUT, MANUAL_DISMISS, REPLACED_BY_NEW_SNACKBAR }

    fun show(
        parent: ViewGroup,
        text: String,
        listener: View.OnClickListener?,
        firstOption: Int?,
        secondOption: Int?,
        callback: (() -> Unit)?,
        onDismissed: ((DismissReason?) -> Unit)?,
    )

    fun dismiss(reason: DismissReason)

    /** A prompt with a leading icon; tapping it runs actionListener. */
    fun show(
        container: ViewGroup,
        text: String,
        leadingIconRes: Int?,
        onDismiss: (DismissReason?) -> Unit,
        actionListener: (View) -> Unit,
    ) = show(container, text, View.OnClickListener(actionListener), leadingIconRes, null, null, onDismiss)
}
