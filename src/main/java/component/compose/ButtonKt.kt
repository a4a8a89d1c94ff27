/*
 * Draws a themed outlined button whose colors follow how the user is interacting with it, with a
 * loading mode that swaps the icons for a progress indicator. Pressed, hovered and focused flags
 * are read from the interaction source, mapped to a style by the button variant, and then animated
 * into border, background and content colors. Those animated colors are passed to the outlined
 * button for both its enabled and disabled states, so the variant's styles decide how it looks.
 * The button type sets the minimum size, horizontal padding, icon size, progress size and text
 * style.
 */
package component.compose

import app.theme2.AppTheme
import app.theme2.HorizontalSpacer
import app.theme2.shapes
import app.theme2.strokeWidth
import app.theme2.LocalAppColorScheme as LocalColorScheme
import app.ui.button.ButtonType
import app.ui.button.ButtonVariant
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The text, when given, is also used as the content description of every icon. The interaction
 * source can be passed in so that callers share the same press, hover and focus state.
 */
@Composable
fun Button(
    modifier: Modifier = Modifier,
    text: String? = null,
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    endIcon: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    buttonType: ButtonType,
    buttonVariant: ButtonVariant = ButtonVariant.FILLED,
    shape: CornerBasedShape = shapes.medium,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit,
) {
    // These three flags are read once per recomposition and feed the style choice below.
    val pressed by interactionSource.collectIsPressedAsState()
    val hovered by interactionSource.collectIsHoveredAsState()
    val focused by interactionSource.collectIsFocusedAsState()
    val colorScheme = LocalColorScheme.current

    // The first matching case wins, so the order sets precedence: disabled, then pressed, hovered,
    // focused, enabled. For example, a button that is both hovered and focused gets the hovered
    // style. The style is only recomputed when one of the remembered keys changes, including a
    // change of color scheme.
    val buttonColors = remember(pressed, enabled, hovered, focused, buttonVariant, colorScheme) {
        when {
            !enabled -> buttonVariant.disabledStyle(colorScheme)
            pressed -> buttonVariant.pressedStyle(colorScheme)
            hovered -> buttonVariant.hoveredStyle(colorScheme)
            focused -> buttonVariant.focusedStyle(colorScheme)
            else -> buttonVariant.enabledStyle(colorScheme)
        }
    }

    // Each color is animated separately, so moving between styles fades the border rather than
    // jumping.
    val borderColor by animateColorAsState(
        buttonColors.strokeColor, label = "Border Color Animation"
    )

    // An unspecified background is replaced by a nearly transparent one so it can be animated
    val backgroundColor by animateColorAsState(
        if (buttonColors.containerColor == Color.Unspecified) Color.White.copy(alpha = 0.01f)
        else buttonColors.containerColor, label = "Background Color Animation"
    )

    // This one animated color tints the icons and the loading indicator, and is the button's
    // content color.
    val contentColor by animateColorAsState(
        buttonColors.contentColor, label = "Content Color Animation"
    )

    // Lets the button keep the size given by its type instead of the minimum touch target
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
        // While loading, the button stops taking clicks, but it keeps its style because the style
        // choice above only checks enabled. Zero content padding leaves the horizontal spacing to
        // the row inside. The focus outline is drawn only while focused.
        OutlinedButton(
            onClick = onClick,
            modifier = modifier
                .defaultMinSize(minWidth = buttonType.width, minHeight = buttonType.height)
                .drawFocus(
                    enabled = focused,
                    padding = AppTheme.spacing.small,
                    color = colorScheme.primary,
                    cornerRadius = 0.dp,
                ),
            enabled = enabled && !loading,
            shape = shape,
            border = BorderStroke(strokeWidth.width1, borderColor),
            contentPadding = PaddingValues(0.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = backgroundColor,
                contentColor = contentColor,
                disabledContainerColor = backgroundColor,
                disabledContentColor = contentColor,
            ),
            interactionSource = interactionSource,
        ) {
            // Contents are centered both ways, and vertical padding is zero so the height comes
            // from the minimum size.
            Row(
                modifier = Modifier.padding(
                    horizontal = buttonType.padding,
                    vertical = 0.dp,
                ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // In loading mode all three icons are hidden. Only the indicator and any text are
                // shown, with the text spaced from the indicator by its start padding.
                if (loading) {
                    LoadingIndicator(
                        size = buttonType.progressSize,
                        color = contentColor,
                    )

                    if (text != null) {
                        Text(
                            text = text,
                            modifier = Modifier.padding(start = AppTheme.spacing.small),
                            textAlign = TextAlign.Center,
                            style = buttonType.textStyle,
                        )
                    }
                } else {
                    // The spacer comes after the leading icon, and before the trailing and end
                    // icons, so a gap only appears between items that are actually present.
                    if (leadingIcon != null) {
                        Icon(
                            painter = leadingIcon,
                            contentDescription = text,
                            modifier = Modifier.size(buttonType.iconSize),
                            tint = contentColor,
                        )
                        HorizontalSpacer(AppTheme.spacing.small)
                    }

                    if (text != null) {
                        Text(
                            text = text,
                            textAlign = TextAlign.Center,
                            style = buttonType.textStyle,
                        )
                    }

                    if (trailingIcon != null) {
                        HorizontalSpacer(AppTheme.spacing.small)
                        Icon(
                            painter = trailingIcon,
                            contentDescription = text,
                            modifier = Modifier.size(buttonType.iconSize),
                            tint = contentColor,
                        )
                    }

                    // The end icon sits after the trailing icon with the same size and gap, so
                    // both can appear side by side.
                    if (endIcon != null) {
                        HorizontalSpacer(AppTheme.spacing.small)
                        Icon(
                            painter = endIcon,
                            contentDescription = text,
                            modifier = Modifier.size(buttonType.iconSize),
                            tint = contentColor,
                        )
                    }
                }
            }
        }
    }
}
