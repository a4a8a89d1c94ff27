/*
 * Reads the window width in pixels across API levels, and whether the tablet layout boolean
 * resource is set.
 */
package app.survey3

import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import app.survey.state.ResourceIds

object ScreenUtils {
    @JvmStatic
    fun getWindowWidth(windowManager: WindowManager): Int {
        // API 30 and up read the current window bounds, while older versions fall back to the
        // deprecated display size.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.width()
        } else {
            val point = Point()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getSize(point)
            point.x
        }
    }

    @JvmStatic
    fun isTabletLayout(resources: Resources): Boolean {
        val id = ResourceIds.tabletLayout
        return resources.getBoolean(id)
    }
}
