/*
 * Reads the content-editing frame colors from the theme once, at construction, and keeps them as
 * read-only properties. Each color comes from the content-editing style attributes. The plain
 * colors fall back to the theme's primary color. The inverted-mode colors fall back to the inverse
 * of the plain color already resolved.
 */
package com.pspdfkit.internal.configuration.theming

import android.content.Context
import android.content.res.TypedArray
import com.pspdfkit.R
import com.pspdfkit.internal.utilities.ColorInverter
import com.pspdfkit.internal.utilities.ThemeColorResolver

class ContentEditingStyle(context: Context) {

    val textBlockFrameColor: Int
    val editedTextBlockFrameColor: Int
    val textBlockFrameColorInverted: Int
    val editedTextBlockFrameColorInverted: Int

    init {
        var typedArray: TypedArray
        // `also` keeps a reference to the TypedArray so it can still be recycled after the `apply`
        // block that reads from it.
        context.theme.obtainStyledAttributes(
            null,
            R.styleable.pspdf__ContentEditing,
            R.attr.pspdf__contentEditingStyle,
            R.style.PSPDFKit_ContentEditing,
        ).also { typedArray = it }.apply {
            textBlockFrameColor =
                getColor(R.styleable.pspdf__ContentEditing_pspdf__textBlockFrameColor, ThemeColorResolver.getThemeColor(context, R.attr.colorPrimary))
            editedTextBlockFrameColor =
                getColor(R.styleable.pspdf__ContentEditing_pspdf__editedTextBlockFrameColor, ThemeColorResolver.getThemeColor(context, R.attr.colorPrimary))
            // These must come after the two plain colors, because each default here inverts the
            // value resolved just above.
            textBlockFrameColorInverted =
                getColor(R.styleable.pspdf__ContentEditing_pspdf__textBlockFrameColorInvertedMode, ColorInverter.invertColor(textBlockFrameColor))
            editedTextBlockFrameColorInverted =
                getColor(R.styleable.pspdf__ContentEditing_pspdf__editedTextBlockFrameColorInvertedMode, ColorInverter.invertColor(editedTextBlockFrameColor))
        }
        // Recycled only after all four reads, since the array can't be used once recycled.
        typedArray.recycle()
    }
}
