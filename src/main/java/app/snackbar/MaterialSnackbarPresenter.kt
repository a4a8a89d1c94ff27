/*
 * Shows a Material Snackbar in app colors and reports its events through two optional callbacks.
 * show builds, configures and displays a snackbar in one step, while the two setters only store
 * callbacks that the snackbar's BaseCallback reads when its events fire. Material's integer
 * dismiss codes are translated into MessageDismissListener.DismissReason values on the way out.
 */
package app.snackbar

import android.view.View
import androidx.core.content.ContextCompat
import app.messaging.MessageDismissListener
import app.resid.ColorRes
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

class MaterialSnackbarPresenter : MessageDismissListener {
    private var snackbar: Snackbar? = null

    private var onDismissWithReason: ((MessageDismissListener.DismissReason?) -> Unit)? = null
    private var onDismissed: (() -> Unit)? = null

    /**
     * Each setter keeps a single callback, replacing any earlier one; because the snackbar
     * callback reads the field when an event fires, a callback set after show still applies to the
     * snackbar already shown.
     */
    override fun setOnDismissed(callback: () -> Unit) {
        onDismissed = callback
    }

    override fun show(
        rootView: View,
        text: String,
        duration: MessageDismissListener.Duration,
        actionText: String?,
        onAction: ((Any?) -> Unit)?,
        extraSetting: Int?
    ) {
        snackbar = Snackbar.make(rootView, text, duration.toDurationCode()).also { snackbar ->
            if (actionText != null && onAction != null) {
                snackbar.setAction(actionText) {
                    onAction.invoke(it)
                }
            }

            snackbar.setBackgroundTint(ContextCompat.getColor(snackbar.context, ColorRes.snackbar_background))
            snackbar.setTextColor(ContextCompat.getColor(snackbar.context, ColorRes.snackbar_text))
            snackbar.setActionTextColor(ContextCompat.getColor(snackbar.context, ColorRes.snackbar_action))
            // A non-null extraSetting is passed as the id of the view the snackbar anchors to.
            if (extraSetting != null) {
                snackbar.setAnchorView(extraSetting)
            }

            snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(snackbar: Snackbar, event: Int) {
                    super.onDismissed(snackbar, event)
                    // Unrecognised dismiss codes reach the callback as null.
                    onDismissWithReason?.invoke(event.reasonOf())
                }

                override fun onShown(snackbar: Snackbar) {
                    super.onShown(snackbar)
                    onDismissed?.invoke()
                }
            })

            // Shown last, after colors, anchor and callback are in place.
            snackbar.show()
        }
    }

    override fun setOnDismissWithReason(callback: (reason: MessageDismissListener.DismissReason?) -> Unit) {
        onDismissWithReason = callback
    }

    private fun MessageDismissListener.Duration.toDurationCode() = when (this) {
        MessageDismissListener.Duration.LONG -> Snackbar.LENGTH_LONG
        MessageDismissListener.Duration.INDEFINITE -> Snackbar.LENGTH_INDEFINITE
        MessageDismissListener.Duration.SHORT -> Snackbar.LENGTH_SHORT
    }

    /**
     * Maps Material's five dismiss event codes to reasons, e.g. DISMISS_EVENT_CONSECUTIVE becomes
     * REPLACED_BY_NEW_SNACKBAR; any other int gives null.
     */
    private fun Int.reasonOf() = when (this) {
        BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_SWIPE -> MessageDismissListener.DismissReason.USER_SWIPE
        BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION -> MessageDismissListener.DismissReason.ACTION_BUTTON_CLICK
        BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT -> MessageDismissListener.DismissReason.TIMEOUT
        BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_MANUAL -> MessageDismissListener.DismissReason.MANUAL_DISMISS
        BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_CONSECUTIVE -> MessageDismissListener.DismissReason.REPLACED_BY_NEW_SNACKBAR
        else -> null
    }
}
