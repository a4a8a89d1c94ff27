/*
 * Sets per-item offsets for a RecyclerView. Every item gets a bottom offset of spacing, and the
 * left offset depends on the adapter position, with positions 0 and 1 pushed further right by
 * extraSeparation.
 */
package survey.nps

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ItemSpacingDecoration(
    gapSize: Int,
    spacing: Int,
    extraSeparation: Int
) : RecyclerView.ItemDecoration() {

    private val gapSize = gapSize
    private val spacing = spacing
    private val extraSeparation = extraSeparation

    private fun isFirstItem(itemPosition: Int) = itemPosition == 0

    private fun isSecondItem(itemPosition: Int) = itemPosition == 1

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)

        outRect.left = when {
            isFirstItem(itemPosition) -> {
                extraSeparation
            }

            isSecondItem(itemPosition) -> {
                // Example: extraSeparation 144, gapSize 120 and spacing 8 give 144 + (128 / 2) =
                // 208, where the halving is integer division.
                extraSeparation + ((gapSize + spacing) / 2)
            }

            else -> {
                spacing
            }
        }

        outRect.bottom = spacing
    }
}
