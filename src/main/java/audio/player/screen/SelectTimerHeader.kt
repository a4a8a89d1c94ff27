package audio.player.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.dimensions
import component.compose.HorizontalDivider

/**
 * The first row of the audio options sheet: a full-width divider inset by the theme's horizontal
 * padding, as the other player sheets' rows.
 */
@Composable
internal fun SelectTimerHeader() {
    HorizontalDivider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensions().horizontalPadding),
    )
}
