package designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The design system's horizontal rule between list rows: the material 3 divider.
 */
@Composable
fun HorizontalDivider(modifier: Modifier = Modifier) {
    androidx.compose.material3.HorizontalDivider(modifier = modifier)
}
