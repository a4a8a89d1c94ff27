package survey.drawable

import android.graphics.Color
import androidx.annotation.ColorInt

object ColorUtils {
    /** The color with its alpha replaced by [opacity] (0 to 1). */
    @JvmStatic
    @ColorInt
    fun withOpacity(@ColorInt color: Int, opacity: Float): Int =
        Color.argb((opacity.coerceIn(0f, 1f) * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))

    /** The color fully opaque. */
    @JvmStatic
    @ColorInt
    fun opaque(@ColorInt color: Int): Int = withOpacity(color, 1f)

    /** Black or white, whichever reads better on [background]. */
    @JvmStatic
    @ColorInt
    fun getContrastColor(@ColorInt background: Int): Int {
        val luminance = (0.299 * Color.red(background) + 0.587 * Color.green(background) + 0.114 * Color.blue(background)) / 255
        return if (luminance > 0.5) Color.BLACK else Color.WHITE
    }
}
