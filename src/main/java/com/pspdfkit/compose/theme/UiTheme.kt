package com.pspdfkit.compose.theme

import androidx.compose.runtime.Composable

/**
 * Provides access to the current [UiColorScheme].
 */
object UiTheme {
    /**
     * Retrieves the [UiColorScheme] holding a set of colors.
     *
     * When accessed, this property reads the value of the [LocalPdfColorScheme] composition local.
     */
    val colors: UiColorScheme
        /**
         * Readable only during composition; returns the nearest provided scheme, otherwise the
         * default.
         */
        @Composable
        get() = LocalPdfColorScheme.current
}
