/*
 * Smooth scroller that moves more slowly than the default and aligns the target row with the
 * list's top.
 */
package app.survey.matrix

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class TopSnapScroller(context: Context) : LinearSmoothScroller(context) {

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // At 300 dpi this gives 0.25 ms per pixel.
        return 75f / displayMetrics.densityDpi
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
