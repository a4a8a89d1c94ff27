/*
 * Provides a themed checkbox. Checkbox turns a Boolean into a two-state ToggleableState and turns
 * a click into the inverted value, then delegates to CheckboxInternal. CheckboxInternal picks a
 * CheckboxColor set from the enabled flag, the state and the press state, and passes it to a
 * Material 3 TriStateCheckbox that shares the same interaction source.
 */
package component.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import app.theme2.LocalAppColorScheme as LocalColorScheme
import app.theme2.radius
import app.ui.button.CheckboxColor

/**
 * The caller owns checked, and a click only reports the inverted value. For example, checked=true
 * calls onCheckedChange(false), and the box changes only when the caller passes the new value
 * back.
 */
@Composable
fun Checkbox(
	modifier: Modifier = Modifier,
	checked: Boolean = false,
	enabled: Boolean = true,
	interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
	onCheckedChange: (Boolean) -> Unit,
) = CheckboxInternal(
	modifier = modifier,
	state = ToggleableState(checked),
	enabled = enabled,
	interactionSource = interactionSource,
	onClick = { onCheckedChange(!checked) }
)

@Composable
fun CheckboxInternal(
	modifier: Modifier = Modifier,
	state: ToggleableState,
	enabled: Boolean = true,
	interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
	onClick: (() -> Unit)? = null
) {
	// Both flags are collected from the interaction source that is also handed to
	// TriStateCheckbox, so presses and focus on the box itself update them.
	val isPressed by interactionSource.collectIsPressedAsState()
	// Despite its name, this tracks focus, not hover, and it switches the focus decoration below.
	val isHovered by interactionSource.collectIsFocusedAsState()
	val colorScheme = LocalColorScheme.current

	// Recomputed when enabled, state or the colour scheme changes, and derivedStateOf also reads
	// isPressed. Only On counts as checked, so Indeterminate gets the unchecked or
	// disabled-unchecked set.
	val colors by remember(enabled, state, colorScheme) {
		derivedStateOf {
			when {
				!enabled -> if (state == ToggleableState.On) CheckboxColor.disabledCheckedColors(colorScheme)
				else CheckboxColor.disabledUncheckedColors(colorScheme)
				isPressed -> when (state) {
					ToggleableState.On -> CheckboxColor.checkedColors(colorScheme)
					else -> CheckboxColor.uncheckedColors(colorScheme)
				}
				else -> if (state == ToggleableState.On) CheckboxColor.checkedColors(colorScheme)
				else CheckboxColor.uncheckedColors(colorScheme)
			}

		}
	}

	// Every container slot gets the same colour because the set chosen above already reflects
	// enabled and checked. The checkmark uses iconColor and falls back to contentColor when
	// iconColor is null.
	TriStateCheckbox(
		state = state,
		onClick = onClick,
		modifier = modifier.drawFocus(
			enabled = isHovered,
			color = colorScheme.secondary,
			padding = 0.dp,
			cornerRadius = radius.small
		),
		enabled = enabled,
		colors = CheckboxDefaults.colors(
			checkedColor = colors.containerColor,
			uncheckedColor = colors.containerColor,
			checkmarkColor = colors.iconColor ?: colors.contentColor,
			disabledCheckedColor = colors.containerColor,
			disabledUncheckedColor = colors.containerColor
		),
		interactionSource = interactionSource
	)
}
