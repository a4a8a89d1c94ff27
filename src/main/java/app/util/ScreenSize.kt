package app.util

import android.content.res.Resources

/** Width buckets of the current screen, beside device.ScreenSize's tablet/phone split. */
object ScreenSize {
    private const val DUAL_PANE_WIDTH_DP = 600

    fun isLargeScreen(): Boolean = device.ScreenSize.isLarge()

    fun isNarrow(): Boolean = device.ScreenSize.isNarrow()

    /** Neither narrow nor wide enough for two panes. */
    fun isMedium(): Boolean = !isNarrow() && !isDualPane()

    fun isDualPane(): Boolean = Resources.getSystem().configuration.screenWidthDp >= DUAL_PANE_WIDTH_DP
}
