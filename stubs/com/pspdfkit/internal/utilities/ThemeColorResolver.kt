// Stand-in for the PDF SDK's theme attribute lookup (no registry serves the SDK), written from its callers.
package com.pspdfkit.internal.utilities

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

/**
 * Reads colors and styles from the context's theme. A missing attribute gives the default.
 */
internal object ThemeColorResolver {

    /**
     * The color the theme sets for [attr], or 0 if it sets none.
     */
    @JvmStatic
    fun getThemeColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    @JvmStatic
    fun resolve(context: Context, @AttrRes attr: Int): Int = getThemeColor(context, attr)

    /**
     * The color the theme sets for [attr], else the color resource [defaultColor].
     */
    @JvmStatic
    fun resolveColor(context: Context, @AttrRes attr: Int, @ColorRes defaultColor: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) {
            getThemeColor(context, attr)
        } else {
            ContextCompat.getColor(context, defaultColor)
        }
    }

    /**
     * The style resource the theme sets for [attr], else [defaultStyle].
     */
    @JvmStatic
    fun resolveStyleResource(context: Context, @AttrRes attr: Int, @StyleRes defaultStyle: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true) && value.resourceId != 0) value.resourceId else defaultStyle
    }
}
