@file:JvmName("UiThemeKt")

package com.pspdfkit.compose.theme

import colorschemes.defaultUiColorScheme
import colorschemes.rememberUiColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * CompositionLocal used to pass the [UiColorScheme] down the composition. Defaults to [defaultUiColorScheme].
 */
val LocalPdfColorScheme = staticCompositionLocalOf { defaultUiColorScheme() }

/**
 * Composable function returning a remembered [UiColorScheme] built with default arguments.
 */
@Composable
fun getUiColors(): UiColorScheme {
    // Called without arguments, so only defaults apply; UiTheme.colors returns whatever scheme
    // LocalPdfColorScheme currently provides.
    return rememberUiColorScheme()
}
