/*
 * Renders a themed filter chip with optional leading and trailing drawable icons. The selected
 * flag chooses one ButtonColors set, which is then applied to the FilterChip's selected and
 * unselected colour slots, its border, and the label and icon tints. A focus flag collected from
 * the same interaction source is passed to drawFocus on the modifier.
 */
package component.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.size
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme2.LocalAppColorScheme as LocalColorScheme
import app.theme2.LocalAppTypography as LocalTypography
import app.theme2.radius
import app.theme2.shapes
import app.ui.button.ButtonColors

/**
 * The caller owns selection, and onClick is passed straight through without toggling anything
 * here.
 */
@Composable
fun Chip(
	modifier: Modifier = Modifier,
	text: String,
	@DrawableRes leadingIconRes: Int? = null,
	@DrawableRes trailingIconRes: Int? = null,
	selected: Boolean = false,
	enabled: Boolean = true,
	interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
	onClick: () -> Unit
) {
	// Shared by both icons, so the leading and trailing icons are each sized to 16 dp.
	val iconSize = 16.dp
	val isFocused by interactionSource.collectIsFocusedAsState()
	val colorScheme = LocalColorScheme.current

	// Selected uses a primary background with onPrimary text, and unselected uses surface with
	// primary text. The disabledContentColor field carries the border colour here: primary when
	// selected and onSurface otherwise.
	val colors = when { selected ->
			ButtonColors(
				containerColor = colorScheme.primary,
				contentColor = colorScheme.onPrimary,
				disabledContentColor = colorScheme.primary
			) else ->
			ButtonColors(
				containerColor = colorScheme.surface,
				contentColor = colorScheme.primary,
				disabledContentColor = colorScheme.onSurface
			)
		}
	// Falls back to Color.Unspecified when the set has no disabledContentColor. The same colour
	// goes to both border states, so the selection only affects the border through the choice
	// above.
	val borderColor = colors.disabledContentColor ?: Color.Unspecified

	// Because colors already reflects selected, each selected* colour parameter repeats the
	// unselected value. The label Text also sets its colour directly.
	FilterChip(
		selected = selected,
		onClick = onClick,
		modifier = modifier.drawFocus(
			enabled = isFocused,
			color = colorScheme.secondary,
			cornerRadius = radius.small
		),
		shape = shapes.small,
		border = FilterChipDefaults.filterChipBorder(
			enabled = enabled,
			selected = selected,
			borderColor = borderColor,
			selectedBorderColor = borderColor
		),
		colors = FilterChipDefaults.filterChipColors(
			containerColor = colors.containerColor,
			labelColor = colors.contentColor,
			iconColor = colors.contentColor,
			selectedContainerColor = colors.containerColor,
			selectedLabelColor = colors.contentColor,
			selectedLeadingIconColor = colors.contentColor,
			selectedTrailingIconColor = colors.contentColor
		),
		label = {
			Text(
				text = text,
				color = colors.contentColor,
				style = LocalTypography.current.labelLarge
			)
		},
		leadingIcon = {
			leadingIconRes?.let {
				// Drawn only when a resource id is given. The chip text doubles as its content
				// description, and contentColor tints it.
				Icon(
					painter = painterResource(it),
					contentDescription = text,
					modifier = Modifier.size(iconSize),
					tint = colors.contentColor
				)
			}
		},
		trailingIcon = {
			trailingIconRes?.let {
				// Follows the same rules as the leading icon and is skipped when trailingIconRes
				// is null.
				Icon(
					painter = painterResource(it),
					contentDescription = text,
					modifier = Modifier.size(iconSize),
					tint = colors.contentColor
				)
			}
		},
		enabled = enabled,
		interactionSource = interactionSource
	)
}
