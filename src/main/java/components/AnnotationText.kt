package components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.theme2.AppTheme

/** An annotation row's heading (notes and bookmarks list). */
@Composable
fun AnnotationTitle(title: String, modifier: Modifier = Modifier) {
    Text(text = title, modifier = modifier, style = AppTheme.typography.titleSmall, color = AppTheme.colorScheme.onSurface)
}

/** An annotation row's second line: where and when. */
@Composable
fun AnnotationSubtitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        style = AppTheme.typography.bodySmall,
        color = AppTheme.colorScheme.onSurfaceVariant,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}
