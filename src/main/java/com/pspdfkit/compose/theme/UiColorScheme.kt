/*
 * Groups the main toolbar, settings and document info color sets into one immutable scheme, which
 * UiTheme.colors reads from LocalPdfColorScheme.
 */
package com.pspdfkit.compose.theme

import androidx.compose.runtime.Immutable

@Immutable
data class UiColorScheme(
    val mainToolbar: MainToolbarColors,
    val settingsColorScheme: SettingsColorScheme,
    val documentInfoColorScheme: DocumentInfoColorScheme,
)
