package app.screens

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.databinding.CardItemBinding2
import app.resid.hide
import app.resid.show
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import com.google.android.material.snackbar.Snackbar

/**
 * The constructor is private, so instances come only from show().
 */
class CustomSnackbar private constructor(
    private val container: ViewGroup,
    private val content: View,
    callback: ContentViewCallback) : BaseTransientBottomBar<CustomSnackbar>(container, content, callback) {

    companion object {

        /**
         * Creates content with the specified options.
         *
         * @param parent [ViewGroup] is used for content
         * @param text Message that will be set to content
         * @param listener Listener for set action
         * @param anchorViewId Id of anchor view that content should be located above
         * @param duration Time to display the content, 10000 if null
         * @param onShown Callback to invoke when content is visible to user
         * @param onHidden Callback to invoke with the dismiss event when content is dismissed
         */
        fun show(
            parent: ViewGroup,
            text: String,
            listener: View.OnClickListener?,
            anchorViewId: Int?,
            duration: Int?,
            onShown: (() -> Unit)?,
            onHidden: ((Int) -> Unit)?

        ): CustomSnackbar {
            // Not attached here; parent only supplies layout params, and root.root becomes the
            // bar's content view.
            val root = CardItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
            root.titleView.apply {
                this.text = text
            }

            root.contentLayout.apply {
                setOnClickListener(listener)
            }
            // Content in shows and content out hides the card root; both ignore their Int arguments.
            val callback = object : ContentViewCallback {
                override fun animateContentIn(
                    i: Int, i1: Int) {
                    root.root.show()
                }

                override fun animateContentOut(
                    i: Int, i1: Int
                ) {
                    root.root.hide()
                }
            }
            val content = CustomSnackbar(
                parent, root.root, callback
            )

            // Made transparent only when the returned view is a Snackbar.SnackbarLayout; any other
            // view keeps its background.
            content.view.apply {
                (this as? Snackbar.SnackbarLayout)?.setBackgroundColor(ContextCompat.getColor(parent.context, android.R.color.transparent))
            }

            // 10e3 is the Double 10000.0, so a null duration gives 10000.
            content.setDuration(duration ?: 10e3.toInt())
            // If parent holds no view with this id, no anchor is set and nothing fails.
            anchorViewId?.also {
                parent.findViewById<View>(it)?.let { view ->
                    content.setAnchorView(view)
                    content.setAnchorViewLayoutListenerEnabled(true)
                }
            }
            // Each callback runs after the base class handling; onHidden receives the dismiss
            // event code.
            content.addCallback(
                object : BaseTransientBottomBar.BaseCallback<CustomSnackbar>() {
                    override fun onDismissed(v_: CustomSnackbar?, i: Int) {
                        super.onDismissed(v_, i)
                        onHidden?.invoke(i)
                    }

                    override fun onShown(v_: CustomSnackbar?) {
                        super.onShown(v_)
                        onShown?.invoke()
                    }
                })

            // This cast throws unless the card's layout params are CoordinatorLayout.LayoutParams,
            // so the card must sit in a CoordinatorLayout.
            val cardViewParams: CoordinatorLayout.LayoutParams = root.card.layoutParams as CoordinatorLayout.LayoutParams
            cardViewParams.setBehavior(SwipeDismissBehavior<View>().apply {
                setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)
                setDragDismissDistance(1.0f)
                setListener(object : SwipeDismissBehavior.OnDismissListener {

                    override fun onDismiss(view: View?) {
                        // A swipe always passes event 0 to dismissWithEvent.
                        content.dismissWithEvent(0)
                    }

                    // Drag state changes are ignored; only a finished swipe acts.
                    override fun onDragStateChanged(i: Int) = Unit
                })
            })

            return content
        }
    }

    fun dismissWithEvent(i: Int) {
        dispatchDismiss(i)
    }
}
