package device

import android.content.res.Resources
import app.util3.ScreenWidth

/** Screen size classes: tablet or phone by smallest width, narrow by the current width. */
object ScreenSize {
    private const val NARROW_WIDTH_DP = 360

    fun isLarge(): Boolean = ScreenWidth.isTablet()

    fun isPhone(): Boolean = !ScreenWidth.isTablet()

    fun isNarrow(): Boolean = Resources.getSystem().configuration.screenWidthDp < NARROW_WIDTH_DP
}
