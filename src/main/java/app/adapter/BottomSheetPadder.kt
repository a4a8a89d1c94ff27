package app.adapter

import android.view.View
import androidx.annotation.Px
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Keeps [container] (the call-to-action row at the bottom of the sheet) at the bottom of the part of
 * the sheet that shows, while the sheet is dragged, and pads [innerContent] by the row's height.
 * The sheet first opens [startFromPercent] pixels high. The row moves up by the height of the sheet
 * that is off screen, at most [offsetBehind] pixels unless [noMinMaxLimit].
 */
class BottomSheetPadder @JvmOverloads constructor(
    private val dialog: BottomSheetDialog,
    @Px private val offsetBehind: Int,
    private val container: View,
    innerContent: View,
    private val startFromPercent: Float,
    private val noMinMaxLimit: Boolean = false,
) : AttachableController {

    private val padder = ContentPadder(container, innerContent, startFromPercent)

    private val callback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            place(bottomSheet)
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            place(bottomSheet)
        }
    }

    override fun attach() {
        padder.attach()
        dialog.behavior.peekHeight = startFromPercent.toInt()
        dialog.behavior.addBottomSheetCallback(callback)
    }

    override fun detach() {
        padder.detach()
        dialog.behavior.removeBottomSheetCallback(callback)
    }

    private fun place(bottomSheet: View) {
        val parent = bottomSheet.parent as? View ?: return
        val hidden = bottomSheet.top + bottomSheet.height - parent.height
        container.translationY = -(if (noMinMaxLimit) hidden else hidden.coerceIn(0, offsetBehind)).toFloat()
    }
}
