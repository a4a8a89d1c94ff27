// Stand-in for the PDF SDK's page color filters (no registry serves the SDK), written from its callers.
package com.pspdfkit.internal.utilities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * Color filters of the page display: inverted colors (night mode) and grayscale. Alpha is kept.
 */
internal object ColorInverter {

    @JvmStatic
    fun invertColor(color: Int): Int =
        Color.argb(Color.alpha(color), 255 - Color.red(color), 255 - Color.green(color), 255 - Color.blue(color))

    /**
     * Turns [color] to gray first when [toGrayscale] is set, then inverts it when [invert] is set.
     */
    @JvmStatic
    fun applyFilters(color: Int, toGrayscale: Boolean, invert: Boolean): Int {
        var result = color
        if (toGrayscale) {
            val gray = (0.299 * Color.red(result) + 0.587 * Color.green(result) + 0.114 * Color.blue(result)).toInt()
            result = Color.argb(Color.alpha(result), gray, gray, gray)
        }
        return if (invert) invertColor(result) else result
    }

    /**
     * The drawable's own bitmap, or a new bitmap of its intrinsic size with the drawable drawn in.
     */
    @JvmStatic
    fun toBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1),
            drawable.intrinsicHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
