package app.typography

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/**
 * One of the app's font resources (res/font), handing out its typeface.
 */
class AppFont private constructor(@FontRes private val fontRes: Int) {

    /** The font's typeface; the default one when there is no context or the font can't be loaded. */
    fun getTypeface(context: Context?): Typeface =
        context?.let { ResourcesCompat.getFont(it, fontRes) } ?: Typeface.DEFAULT

    companion object {
        @JvmStatic
        fun from(@FontRes fontRes: Int): AppFont = AppFont(fontRes)
    }
}
