package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import app.resources.DrawableRes
import app.theme2.AppTheme
import player.actions.Side

/**
 * The audio player's button back to where the listener was: an arrow pointing at the [side] it sits
 * on, with [moveInTitle] beside the arrow while [moveInTextButtonEnabled]. Accessibility reads
 * [moveInDescription] for the whole button; a click calls [onClick].
 */
@Composable
fun TrackBackButton(
    side: Side,
    moveInTitle: String,
    moveInDescription: String,
    moveInTextButtonEnabled: Boolean,
    onClick: () -> Unit,
) {
    val arrow = if (side == Side.LEFT) DrawableRes.jumpBackArrowLeft else DrawableRes.jumpBackArrowRight
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(AppTheme.colorScheme.surfaceContainerHigh)
            .clickable(onClick = onClick)
            .clearAndSetSemantics { contentDescription = moveInDescription }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title sits on the inner side of the arrow, so the arrow keeps to the screen edge.
        if (side == Side.RIGHT && moveInTextButtonEnabled) {
            Text(moveInTitle, style = AppTheme.typography.labelLarge, color = AppTheme.colorScheme.onSurface)
        }
        Image(painterResource(arrow), contentDescription = null)
        if (side == Side.LEFT && moveInTextButtonEnabled) {
            Text(moveInTitle, style = AppTheme.typography.labelLarge, color = AppTheme.colorScheme.onSurface)
        }
    }
}
