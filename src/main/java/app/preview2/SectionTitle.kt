package app.preview2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Heading of a preview section, in the style the other sections use for their headings.
 */
@Composable
internal fun SectionTitle(text: String) {
    Text(text = text, style = app.theme2.AppTheme.typography.headlineSmall)
}

/**
 * Heading of a group within a preview section.
 */
@Composable
internal fun SectionSubtitle(text: String) {
    Text(text = text, style = app.theme2.AppTheme.typography.titleMedium)
}
