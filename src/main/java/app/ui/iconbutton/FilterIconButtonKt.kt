/*
 * Draws a circular filter toggle button that shows a badge only while it is active.
 * FilterIconButton reads the icons, description and enabled and active flags from
 * IconButtonProperties, and the badge text and test tag from BadgeProperties. It then hands them
 * to renderFilterIconButton, which picks one of two layouts. When selected, IconButton sits inside
 * a BadgedBox whose badge colors come from the filter style and the current theme; otherwise
 * IconButton is drawn bare.
 */
package app.ui.iconbutton

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import app.theme2.AppTheme
import app.ui.button.IconButtonColorProvider
import app.ui.button.BadgeProperties
import app.ui.button.ButtonFilterStyle
import app.ui.button.ButtonShape
import app.ui.button.IconButtonProperties
import app.ui.button.IconButtonVariant

@Composable
fun FilterIconButton(
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    iconProperties: IconButtonProperties,
    badgeProperties: BadgeProperties,
    onClick: () -> Unit,
) {
    // The active icon is loaded only when one is set, so painter2 is null otherwise. Badge text
    // and tag are read on every call, though they are used only while the button is active.
    renderFilterIconButton(
        modifier = modifier,
        painter = painterResource(iconProperties.icon),
        painter2 = iconProperties.activeIcon?.let { painterResource(it) },
        contentDescription = iconProperties.iconDescription,
        enabled = iconProperties.isEnabled,
        selected = iconProperties.isActive,
        badgeText = badgeProperties.text(),
        testTag = badgeProperties.testTag(),
        interactionSource = interactionSource,
        onClick = onClick,
    )
}

/**
 * The defaults are CircleShape, the FILTER variant, ButtonShape.Filter and
 * ButtonFilterStyle.FILTER, and FilterIconButton overrides none of them.
 */
@Composable
private fun renderFilterIconButton(
    modifier: Modifier = Modifier,
    painter: Painter,
    painter2: Painter? = null,
    contentDescription: String? = null,
    enabled: Boolean = true,
    selected: Boolean = false,
    shape: Shape = CircleShape,
    variant: IconButtonVariant = IconButtonVariant.FILTER,
    buttonShape: ButtonShape = ButtonShape.Filter,
    badgeText: String,
    testTag: String,
    style: ButtonFilterStyle = ButtonFilterStyle.FILTER,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit,
) {
    // Selection decides whether the badge exists at all, not just how it looks: an unselected
    // button has no Badge and so no element carrying testTag.
    if (selected) {
        val currentTheme = AppTheme.localColors.current
        // Badge colors come from the style combined with the current theme colors and the
        // IconButtonColorProvider palette, so they follow theme changes.
        val colorTokens = style.colors(currentTheme, IconButtonColorProvider.palette())
        BadgedBox(
            badge = {
                Badge(
                    containerColor = colorTokens.containerColor,
                    contentColor = colorTokens.contentColor,
                    modifier = Modifier.semantics { this.testTag = testTag },
                ) {
                    Text(
                        text = badgeText,
                        style = AppTheme.localTypography.current.labelSmall,
                    )
                }
            },
        ) {
            // In this branch isToggled is always true, because the branch runs only when selected.
            IconButton(
                modifier = modifier,
                icon = painter,
                activeIcon = painter2,
                contentDescription = contentDescription,
                enabled = enabled,
                isToggled = selected,
                shape = shape,
                color = variant,
                buttonType = buttonShape,
                interactionSource = interactionSource,
                onClick = onClick,
            )
        }
    } else {
        // Both branches must pass the same arguments to IconButton, or selecting the button
        // would change more than the badge.
        IconButton(
            modifier = modifier,
            icon = painter,
            activeIcon = painter2,
            contentDescription = contentDescription,
            enabled = enabled,
            isToggled = selected,
            shape = shape,
            color = variant,
            buttonType = buttonShape,
            interactionSource = interactionSource,
            onClick = onClick,
        )
    }
}
