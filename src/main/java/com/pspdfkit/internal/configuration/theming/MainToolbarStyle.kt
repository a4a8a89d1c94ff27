/*
 * Resolves main toolbar colors and its popup theme from the main toolbar style, and the title
 * overlay color from a separate activity-overlay style. Each value is read once in the constructor
 * and returned by getters. Two TypedArrays are obtained in sequence, and each is recycled at the
 * end of its own `run` block.
 */
package com.pspdfkit.internal.configuration.theming

import android.content.Context
import com.pspdfkit.R
import styles.CoreModule
import styles.ThemeAttributes

class MainToolbarStyle(private val context: Context) {
    private val backgroundColor: Int
    private val textColor: Int
    private val toolbarPopupTheme: Int
    private val activityTitleOverlayColor: Int

    init {
        // Background falls back to the theme color attribute and then pspdf__color. Text color
        // goes straight to the white resource.
        getMainToolbarAttributes(context).run {
            backgroundColor = getColorWithThemeFallback(
                context,
                R.styleable.pspdf__MainToolbar_pspdf__backgroundColor,
                ThemeAttributes.themeColor,
                R.color.pspdf__color,
            )

            textColor = getColorOrDefault(
                context,
                R.styleable.pspdf__MainToolbar_pspdf__textColor,
                R.color.pspdf__color_white,
            )

            // This is a style resource ID, not a color. It falls back to
            // CoreModule.toolbarPopupTheme when the attribute is unset.
            toolbarPopupTheme = getResourceId(
                R.styleable.pspdf__MainToolbar_pspdf__toolbarPopupTheme,
                CoreModule.toolbarPopupTheme,
            )

            // Recycled only after all three reads from this array are done.
            recycle()
        }

        // These attributes are obtained with no default style resource. An unset overlay color
        // therefore comes only from the theme's overlay style or the white fallback.
        getActivityOverlayAttributes(context).run {
            activityTitleOverlayColor = getColorOrDefault(
                context,
                R.styleable.pspdf__PdfActivityOverlay_pspdf__activityTitleOverlayColor,
                R.color.pspdf__color_white,
            )
            recycle()
        }
    }

    /**
     * Returns main toolbar's background color.
     */
    fun getBackgroundColor() = backgroundColor

    /**
     * Returns main toolbar's popup theme.
     */
    fun getToolbarPopupTheme() = toolbarPopupTheme

    /**
     * Returns main toolbar's text color.
     */
    fun getTextColor() = textColor

    /**
     * Returns activity overlay title's text color.
     */
    fun getActivityTitleOverlayColor() = activityTitleOverlayColor
}
