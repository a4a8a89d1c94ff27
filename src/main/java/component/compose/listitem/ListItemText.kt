/*
 * Two list-item text styles built on Material Text: supporting text uses bodyMedium and the title
 * uses titleMedium, and each falls back to a theme color when color is null.
 */
package component.compose.listitem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Text
import app.theme2.AppTheme

@Composable
fun ListItemSupportingText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color ?: AppTheme.colorScheme.onSurface,
        style = AppTheme.typography.bodyMedium,
    )
}

@Composable
fun ListItemTitleText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color? = null,
) {
    // Without an explicit color the title takes the primary color; IconListItem passes onSurface
    // instead when disabled.
    Text(
        text = text,
        modifier = modifier,
        color = color ?: AppTheme.colorScheme.primary,
        style = AppTheme.typography.titleMedium,
    )
}
