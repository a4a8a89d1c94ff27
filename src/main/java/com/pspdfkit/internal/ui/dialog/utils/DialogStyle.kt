package com.pspdfkit.internal.ui.dialog.utils

import androidx.annotation.ColorInt

/**
 * Colours of a dialog's top bar.
 */
internal class DialogStyle(
    @ColorInt val titleBackgroundColor: Int,
    @ColorInt val titleTextColor: Int,
    @ColorInt val titleIconsColor: Int,
)
