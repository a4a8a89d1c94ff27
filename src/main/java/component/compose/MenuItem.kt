/*
 * Draws one tappable dropdown-menu row from a DropdownItem: an optional leading icon, the title
 * and an optional trailing icon. Pressed feedback comes only from swapping the background color;
 * the default click indication is switched off.
 */
package component.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme
import app.theme2.dimens
import app.ui.button.DropdownItem

@Composable
fun MenuItem(
    modifier: Modifier = Modifier,
    dropdownItem: DropdownItem,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit
) {
    // Only works because the clickable below is given this same interactionSource; with separate
    // sources the pressed state would never change and the background would stay on surface.
    val isPressed by interactionSource.collectIsPressedAsState()
    val colors = AppTheme.colorScheme
    // Recomputed when the pressed state flips or the color scheme changes.
    val backgroundColor = remember(isPressed, colors) {
        if (isPressed) colors.surfaceContainerHigh else colors.surface
    }
    // The background comes before the padding, so the color fills the whole row, including the
    // padded margin.
    Row(
        modifier = modifier
            .background(backgroundColor)
            .fillMaxWidth()
            .padding(dimens().spacing)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When no leadingIconDescription is set, the title becomes the accessibility label. An
        // item titled "Delete" with no description is announced as "Delete".
        dropdownItem.leadingIcon?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = dropdownItem.leadingIconDescription ?: dropdownItem.title,
                modifier = Modifier
                    .padding(end = 12.dp)
                    .size(24.dp),
                tint = AppTheme.colorScheme.onSurface
            )
        }
        // weight(1f) gives the title all the width the icons leave over, which pushes the trailing
        // icon to the row's end edge.
        Text(
            modifier = Modifier.weight(1f),
            text = dropdownItem.title,
            style = AppTheme.typography.bodyLarge,
            color = AppTheme.colorScheme.onSurface
        )
        // Same title fallback for the label as the leading icon, but with no end padding, since
        // nothing follows it.
        dropdownItem.trailingIcon?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = dropdownItem.trailingIconDescription ?: dropdownItem.title,
                modifier = Modifier.size(24.dp),
                tint = AppTheme.colorScheme.onSurface
            )
        }
    }
}
