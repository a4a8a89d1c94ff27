package com.pspdfkit.internal.configuration.theming

import android.content.Context
import android.content.res.TypedArray
import androidx.annotation.StyleRes
import com.pspdfkit.R
import styles.CoreModule

/**
 * Obtains main toolbar attributes from the given [Context].
 */
internal fun getMainToolbarAttributes(context: Context): TypedArray = obtainMainToolbarAttributes(context)

/**
 * Obtains activity overlay attributes from the given [Context].
 */
internal fun getActivityOverlayAttributes(context: Context): TypedArray = obtainActivityOverlayAttributes(context)

/**
 * Callers own the returned array and must recycle it.
 */
private fun obtainMainToolbarAttributes(context: Context) = context.theme.obtainStyledAttributes(
    null,
    R.styleable.pspdf__MainToolbar,
    R.attr.pspdf__mainToolbarStyle,
    R.style.PSPDFKit_MainToolbar,
)

/**
 * Default style resource 0 means only the theme's overlay style can supply values; anything else
 * falls to the callers' defaults.
 */
private fun obtainActivityOverlayAttributes(context: Context) = context.theme.obtainStyledAttributes(
    null,
    R.styleable.pspdf__PdfActivityOverlay,
    R.attr.pspdf__PdfActivityOverlayStyle,
    0,
)

/**
 * Returns the toolbar theme resource ID from the main toolbar style.
 */
@StyleRes
internal fun getToolbarThemeId(context: Context): Int {
    obtainMainToolbarAttributes(context).run {
        val themeId = getResourceId(
            R.styleable.pspdf__MainToolbar_pspdf__toolbarTheme,
            CoreModule.toolbarTheme,
        )
        // Recycled before returning; only the resource ID is kept.
        recycle()
        return themeId
    }
}
