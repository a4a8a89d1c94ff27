/*
 * Shows a popup menu of feedback actions and forwards each tap to a MibeBexListener. Callers set
 * showMoreLikeThis, showDontShowAgain, markState and listener before show. Each call to show
 * inflates a fresh binding and applies those flags and the session check. It then measures the
 * menu at a fixed width, places it below or above the anchor, optionally dims the window behind,
 * and binds the clicks. binding is assigned only in show, so updateMarkItems and
 * updateReportIssueItem throw if they run earlier.
 */
package com.solvirel.app.ui

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import app.injection2.Log
import app.injection2.UserManager
import app.databinding.SectionsBinding
import app.resources.DimenRes
import app.resources.DrawableRes
import app.view.util.ViewUtils

class MibeBexMenu(private val activity: Activity) : PopupWindow(activity) {
    /**
     * Selects which of the two mark items is shown; a null markState hides both.
     */
    enum class MarkState {
        MarkAsFinished,
        MarkAsUnfinished,
    }

    var showMoreLikeThis: Boolean = true
    var showDontShowAgain: Boolean = true
    var markState: MarkState? = MarkState.MarkAsFinished

    init {
        animationStyle = android.R.style.Animation_Toast
        // With clipping disabled, the popup may extend past the screen edges.
        isClippingEnabled = false
        isFocusable = true
        setBackgroundDrawable(ContextCompat.getDrawable(activity, DrawableRes.popupBackground))
    }

    /**
     * When a background is set, PopupWindow wraps the content in an extra view, so the window root
     * is the grandparent instead of the parent. Any failure, such as a bad cast, is logged and
     * leaves the popup undimmed.
     */
    private fun dimBackground() {
        try {
            val container: View?
            if (background == null) {
                container = contentView.parent as View
            } else {
                container = contentView.parent.parent as View
            }

            val p = container.layoutParams as WindowManager.LayoutParams
            p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            p.dimAmount = 0.5f

            val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.updateViewLayout(container, p)
        } catch (e: Exception) {
            Log.errorWithThrowable(TAG, "Unable to dim background of document feedback menu", e)
        }
    }

    /**
     * Each item dismisses the popup first and then calls the listener. The listener is read at tap
     * time, so it can be set after show.
     */
    private fun bindClickListeners(binding: SectionsBinding) {
        binding.moreLikeThisItem.setOnClickListener {
            dismiss()
            listener?.onMoreLikeThis()
        }

        binding.dontShowAgainItem.setOnClickListener {
            dismiss()
            listener?.onDontShowAgain()
        }

        binding.markFinishedItem.setOnClickListener {
            dismiss()
            listener?.onMarkFinished()
        }

        binding.markUnfinishedItem.setOnClickListener {
            dismiss()
            listener?.onMarkUnfinished()
        }

        binding.reportIssueItem.setOnClickListener {
            dismiss()
            listener?.onReportIssue()
        }
    }

    private fun updateMarkItems() {
        when (markState) {
            MarkState.MarkAsFinished -> {
                ViewUtils.show(binding.markFinishedItem)
                ViewUtils.hide(binding.markUnfinishedItem)
            }
            MarkState.MarkAsUnfinished -> {
                ViewUtils.hide(binding.markFinishedItem)
                ViewUtils.show(binding.markUnfinishedItem)
            }
            null -> {
                ViewUtils.hide(binding.markFinishedItem)
                ViewUtils.hide(binding.markUnfinishedItem)
            }
        }
    }

    private fun updateReportIssueItem() {
        // The report item is shown only while the user has a session.
        if (UserManager.getInstance().hasSession()) {
            ViewUtils.show(binding.reportIssueItem)
        } else {
            ViewUtils.hide(binding.reportIssueItem)
        }
    }

    fun show(anchor: View, gravity: Int, yOffset: Int, dimBackground: Boolean) {
        // A new binding is made on every show, so flags changed between shows take effect next
        // time.
        val menuBinding = SectionsBinding.inflate(activity.layoutInflater)
        ViewUtils.setVisible(menuBinding.moreLikeThisItem, showMoreLikeThis)
        ViewUtils.setVisible(menuBinding.dontShowAgainItem, showDontShowAgain)
        this.binding = menuBinding

        updateMarkItems()
        updateReportIssueItem()

        val menuWidth = activity.resources.getDimensionPixelSize(DimenRes.feedbackMenuWidth)
        contentView = binding.root

        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(menuWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        // The measured height is stored so the placement below can tell whether the menu fits
        // under the anchor.
        height = contentView.measuredHeight

        elevation = 10f

        // For an anchor 100 wide and a menu 300 wide: LEFT gives -200, so the right edges line up.
        // RIGHT gives 0, so the left edges line up. Any other gravity gives -100, which centers
        // the menu.
        val xOffset = when (gravity) {
            Gravity.LEFT -> anchor.measuredWidth - menuWidth
            Gravity.RIGHT -> 0
            else -> (anchor.measuredWidth - menuWidth) / 2
        }

        val positions = IntArray(2)
        anchor.getLocationOnScreen(positions)
        val anchorX = positions[0]
        val anchorY = positions[1]

        // For example, with anchorY 1800, anchor height 100, menu height 400, yOffset 10 and a
        // screen height of 2000, menuBottom is 2310. That is past the screen, so the menu opens
        // above at y = 1800 - 400 - 10 = 1390.
        val menuBottom = anchorY + anchor.getHeight() + height + yOffset

        showAtLocation(
            anchor,
            Gravity.NO_GRAVITY,
            anchorX + xOffset,
            if (menuBottom <= anchor.context.resources.displayMetrics.heightPixels) {
                anchorY + anchor.getHeight() + yOffset
            } else {
                anchorY - height - yOffset
            },
        )

        if (dimBackground) {
            this.dimBackground()
        }

        // Listeners are attached after showing, on the binding that was just created.
        bindClickListeners(binding)
    }

    /**
     * Holds the binding from the most recent show.
     */
    lateinit var binding: SectionsBinding

    var listener: MibeBexListener? = null

    interface MibeBexListener {
        fun onMoreLikeThis()

        fun onDontShowAgain()

        fun onMarkFinished()

        fun onMarkUnfinished()

        fun onReportIssue()
    }

    companion object {
        private const val TAG = "MibeBexMenu"
    }
}
