// Stand-in for the PDF SDK's theme provider composable (no registry serves the SDK), written from its caller: gives its content the UI colours.
package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.pspdfkit.compose.theme.LocalPdfColorScheme
import com.pspdfkit.compose.theme.UiColorScheme

/** Provides [uiColors] as [com.pspdfkit.compose.theme.UiTheme.colors] to [content]. */
@Composable
fun PdfThemeProvider(uiColors: UiColorScheme, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalPdfColorScheme provides uiColors, content = content)
}
