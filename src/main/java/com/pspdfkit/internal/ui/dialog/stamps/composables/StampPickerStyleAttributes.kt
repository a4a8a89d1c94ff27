/*
 * Resolves the stamp picker's colors and accept icon from the theme once, at construction. It
 * reads the pspdf__StampPicker styleable with no XML attribute set. Values therefore come from the
 * theme's stamp picker style attribute or, failing that, the default style resource, and each read
 * has a fallback color or drawable. The primary color alone comes straight from a color resource
 * and ignores the theme.
 */
package com.pspdfkit.internal.ui.dialog.stamps.composables

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.pspdfkit.R
import com.pspdfkit.internal.utilities.ViewUtils
import com.pspdfkit.internal.utilities.ThemeColorResolver

internal class StampPickerStyleAttributes(context: Context) {

    val primaryColor = ContextCompat.getColor(context, R.color.design_default_color_primary)

    val gridBackgroundColor: Int
    var textColor: Int
        private set
    val hintColor: Int
    val acceptCustomStampIconColor: Int
    val acceptCustomStampIconBackgroundColor: Int
    val acceptCustomStampIcon: Drawable?

    init {
        // Every value must be read before the recycle call at the end of init, because reading
        // after recycling is invalid.
        val typedArray =
            context.theme.obtainStyledAttributes(
                null,
                STYLEABLE_STAMP_PICKER,
                DEFAULT_STYLE_ATTR,
                DEFAULT_STYLE_RES
            )
        gridBackgroundColor =
            typedArray.getColor(R.styleable.pspdf__StampPicker_pspdf__stamp_grid_backgroundColor, Color.WHITE)
        textColor = typedArray.getColor(
            R.styleable.pspdf__StampPicker_pspdf__textColor,
            ContextCompat.getColor(context, R.color.pspdf__color_gray_dark)
        )
        hintColor = typedArray.getColor(
            R.styleable.pspdf__StampPicker_pspdf__hintColor,
            ContextCompat.getColor(context, R.color.pspdf__color_gray)
        )
        acceptCustomStampIconColor =
            typedArray.getColor(R.styleable.pspdf__StampPicker_pspdf__acceptCustomStampIconColor, Color.WHITE)

        // The fallback background color is the theme's colorAccent, as resolved by
        // ThemeColorResolver.
        acceptCustomStampIconBackgroundColor =
            typedArray.getColor(
                R.styleable.pspdf__StampPicker_pspdf__acceptCustomStampIconBackgroundColor,
                ThemeColorResolver.resolve(context, R.attr.colorAccent)
            )

        val loadedIcon = ViewUtils.loadDrawable(
            context,
            typedArray.getResourceId(
                R.styleable.pspdf__StampPicker_pspdf__acceptCustomStampIcon,
                R.drawable.pspdf__ic_done
            )
        )
        // If the configured drawable fails to load, the bundled done icon is loaded with the tint
        // applied instead. Either way, the result is tinted with acceptCustomStampIconColor.
        acceptCustomStampIcon = if (loadedIcon == null) {
            ViewUtils.loadTintedDrawable(
                context,
                R.drawable.pspdf__ic_done,
                acceptCustomStampIconColor
            )
        } else {
            ViewUtils.tintDrawable(loadedIcon, acceptCustomStampIconColor)
        }
        typedArray.recycle()
    }

    companion object {
        private val STYLEABLE_STAMP_PICKER = R.styleable.pspdf__StampPicker
        private val DEFAULT_STYLE_ATTR = R.attr.pspdf__stampPickerStyle
        private val DEFAULT_STYLE_RES = R.style.PSPDFKit_StampPicker
    }
}
