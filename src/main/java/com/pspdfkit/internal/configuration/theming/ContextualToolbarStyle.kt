/*
 * Resolves the contextual toolbar's seven colors once, in the constructor, from the contextual
 * toolbar style attributes, and returns them through plain getters. Colors that have a theme
 * fallback are tried in order: style attribute, then theme attribute, then color resource. The
 * icon and alternate background colors skip the theme step. If the context has no theme, every
 * color comes straight from its color resource, and no TypedArray is obtained or recycled.
 */
package com.pspdfkit.internal.configuration.theming

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.StyleableRes
import androidx.core.content.ContextCompat
import com.pspdfkit.R
import styles.ThemeAttributes

/**
 * This style is applied to the contextual toolbar.
 */
internal class ContextualToolbarStyle(private val context: Context) {

    private val borderColor: Int
    private val backgroundColor: Int

    private val submenuBorderColor: Int
    private val submenuBackgroundColor: Int

    private val iconsColor: Int
    private var iconsColorActivated: Int
    private val alternateBackgroundColor: Int

    init {
        // `theme?.let` makes typedArray null when the context's theme is null, which selects the
        // resource-only branch below.
        @SuppressLint("ResourceType")
        val typedArray = context.theme?.let { theme ->
            @StyleableRes val defStyleRes = R.style.PSPDFKit_ContextualToolbar
            theme.obtainStyledAttributes(
                null,
                R.styleable.pspdf__ContextualToolbar,
                R.attr.pspdf__contextualToolbarStyle,
                defStyleRes,
            )
        }
        if (typedArray != null) {
            typedArray.apply {
                // Background and border both fall back to the theme's dark color and then to
                // pspdf__color_dark. The submenu colors use the regular theme color and
                // pspdf__color instead.
                backgroundColor = getColorWithThemeFallback(
                    context,
                    R.styleable.pspdf__ContextualToolbar_pspdf__backgroundColor,
                    ThemeAttributes.themeDarkColor,
                    R.color.pspdf__color_dark,
                )

                borderColor = getColorWithThemeFallback(
                    context,
                    R.styleable.pspdf__ContextualToolbar_pspdf__borderColor,
                    ThemeAttributes.themeDarkColor,
                    R.color.pspdf__color_dark,
                )

                submenuBackgroundColor = getColorWithThemeFallback(
                    context,
                    R.styleable.pspdf__ContextualToolbar_pspdf__submenuBackgroundColor,
                    ThemeAttributes.themeColor,
                    R.color.pspdf__color,
                )

                submenuBorderColor = getColorWithThemeFallback(
                    context,
                    R.styleable.pspdf__ContextualToolbar_pspdf__submenuBorderColor,
                    ThemeAttributes.themeColor,
                    R.color.pspdf__color,
                )

                // There is no theme-attribute step here. If the attribute has no color value, the
                // white resource is used directly.
                iconsColor = getColorOrDefault(
                    context,
                    R.styleable.pspdf__ContextualToolbar_pspdf__iconsColor,
                    R.color.pspdf__color_white,
                )

                iconsColorActivated = getColorOrDefault(
                    (context), R.styleable.pspdf__ContextualToolbar_pspdf__iconsColorActivated,
                    R.color.pspdf__color_white,
                )

                alternateBackgroundColor = getColorOrDefault(
                    (context), R.styleable.pspdf__ContextualToolbar_pspdf__alternateBackgroundColor,
                    R.color.pspdf__gray_10,
                )

                // Recycled inside the non-null branch after the last read. The else branch never
                // obtained an array.
                recycle()
            }
        } else {
            // Fallback if the theme is null.
            borderColor = ContextCompat.getColor(context, R.color.pspdf__color_dark)
            // Without a theme, background matches the border color, and below, the submenu
            // background matches the submenu border.
            backgroundColor = borderColor
            submenuBorderColor = ContextCompat.getColor(context, R.color.pspdf__color)
            submenuBackgroundColor = submenuBorderColor
            iconsColor = ContextCompat.getColor(context, R.color.pspdf__color_white)
            iconsColorActivated = ContextCompat.getColor(context, R.color.pspdf__color_white)
            alternateBackgroundColor = ContextCompat.getColor(context, R.color.pspdf__gray_10)
        }
    }

    /**
     * The overall background color of the toolbar.
     */
    fun getBackgroundColor() = backgroundColor

    /**
     * The border color of the toolbar.
     */
    fun getBorderColor() = borderColor

    /**
     * The background color of the submenu.
     */
    fun getSubmenuBackgroundColor() = submenuBackgroundColor

    /**
     * The border color of the submenu.
     */
    fun getSubmenuBorderColor() = submenuBorderColor

    /**
     * The color of the icons.
     */
    fun getIconsColor() = iconsColor

    /**
     * The color of the icons for a currently activated menu item.
     */
    fun getIconsColorActivated() = iconsColorActivated

    /**
     * The alternate background color.
     */
    fun getAlternateBackgroundColor(): Int {
        return alternateBackgroundColor
    }
}
