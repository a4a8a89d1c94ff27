/*
 * Draws three 64 dp squares side by side, 16 dp apart, each painted in the preview's primary
 * container colour in one of the Material theme's corner shapes.
 */
package app.preview2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Object containing the lambda for the shapes item: the theme's small, medium and large corner shapes.
 */
object ItemLambda {
    @Composable
    fun Content() {
        androidx.compose.foundation.layout.Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(16.dp)
        ) {
            // The list's order is the left-to-right order. Every box shares one size and colour,
            // so only the corner rounding differs between them.
            listOf(
                MaterialTheme.shapes.small,
                MaterialTheme.shapes.medium,
                MaterialTheme.shapes.large
            ).forEach { shape ->
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .background(color = app.preview.foundation.PreviewColorTokens.PrimaryContainer, shape = shape)
                )
            }
        }
    }
}
