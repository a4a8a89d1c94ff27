/*
 * Smooth-scrolls a RecyclerView to a target and shifts where it stops by offset pixels along one
 * axis; other orientation values add nothing. Horizontal targets are always aligned to the start.
 */
package app.preview2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

// Smooth scroller that adds a fixed offset along the given orientation.
class OffsetSmoothScroller(
    context: Context,
    private val orientation: Int,
    private val offset: Int,
) : LinearSmoothScroller(context) {

    override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
        return if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Example: a target at left 300 with no padding gives -300 from super; with offset 24
            // this becomes -276, so the target stops 24 pixels from the start.
            super.calculateDxToMakeVisible(view, snapPreference) + offset
        } else {
            super.calculateDxToMakeVisible(view, snapPreference)
        }
    }

    override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
        return if (orientation == LinearLayoutManager.VERTICAL) {
            super.calculateDyToMakeVisible(view, snapPreference) + offset
        } else {
            super.calculateDyToMakeVisible(view, snapPreference)
        }
    }

    /**
     * -1 is SNAP_TO_START, whatever the scroll direction.
     */
    override fun getHorizontalSnapPreference(): Int = -1
}
