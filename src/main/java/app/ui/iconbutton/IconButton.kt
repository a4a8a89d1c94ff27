/*
 * Draws an outlined Material 3 icon button whose colors follow its state. The shared
 * interactionSource is turned into pressed, hovered and focused flags, which, with enabled and
 * isToggled, select one color set from the IconButtonVariant. Three animated colors carry that set
 * to the border, container and icon. Sizes come from buttonType, and the same interactionSource
 * goes to OutlinedIconButton, so the flags track this button's own input.
 */
package app.ui.iconbutton

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import app.theme2.LocalAppColorScheme
import app.theme2.strokeWidth
import app.ui.button.ButtonShape
import app.ui.button.IconButtonColorProvider
import app.ui.button.IconButtonVariant

/**
 * Универсальный IconButton с поддержкой всех вариантов
 *
 * @param modifier Modifier для кнопки
 * @param icon Иконка
 * @param activeIcon Иконка для активного состояния (для toggle кнопок)
 * @param contentDescription Описание для screen readers
 * @param enabled Активна ли кнопка
 * @param isToggled Состояние переключения (для toggle кнопок)
 * @param shape Форма кнопки
 * @param color Вариант IconButton, задающий цвета
 * @param buttonType Тип кнопки, задающий размеры
 * @param interactionSource Источник взаимодействий
 * @param onClick Обработчик клика
 */
@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    icon: Painter,
    activeIcon: Painter? = null,
    contentDescription: String? = null,
    enabled: Boolean = true,
    isToggled: Boolean = false,
    shape: Shape = IconButtonDefaults.outlinedShape,
    color: IconButtonVariant,
    buttonType: ButtonShape,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit
) {
    // Состояния взаимодействий
    val isPressed by interactionSource.collectIsPressedAsState()
    val isHovered by interactionSource.collectIsHoveredAsState()
    val isFocused by interactionSource.collectIsFocusedAsState()

    val theme = LocalAppColorScheme.current
    // The palette is passed to every color function and is also a remember key, so a changed
    // palette recomputes the color set.
    val fixedAccentColors = IconButtonColorProvider.palette()

    // Получаем цветовую схему в зависимости от состояния
    val colorScheme = remember(color, theme, fixedAccentColors, enabled, isToggled, isPressed, isHovered, isFocused) {
        // The first matching branch wins, so the order sets priority. A disabled button ignores
        // toggle and pointer state, and a toggled button that is pressed shows selectedColors, not
        // pressedColors. Reordering the branches changes which state is visible.
        when {
            !enabled -> color.disabledColors(theme, fixedAccentColors)
            isToggled -> color.selectedColors(theme, fixedAccentColors)
            isPressed -> color.pressedColors(theme, fixedAccentColors)
            isHovered -> color.hoveredColors(theme, fixedAccentColors)
            isFocused -> color.focusedColors(theme, fixedAccentColors)
            else -> color.enabledColors(theme, fixedAccentColors)
        }
    }

    // Animating each color makes a state change fade between color sets instead of jumping.
    val borderColor by animateColorAsState(
        colorScheme.strokeColor,
        label = "Border Color Animation"
    )
    // Полностью прозрачный фон заменяется почти прозрачным
    val backgroundColor by animateColorAsState(
        if (colorScheme.containerColor == Color.Transparent) Color.White.copy(alpha = 0.01f) else colorScheme.containerColor,
        label = "Background Color Animation"
    )
    val contentColor by animateColorAsState(colorScheme.contentColor, label = "Content Color Animation")

    // The activeIcon is shown only when it is non-null and the button is toggled. An untoggled
    // button, or a toggled one with a null activeIcon, shows icon.
    val displayIcon = remember(activeIcon, icon, isToggled) {
        if (activeIcon != null && isToggled) activeIcon else icon
    }

    // The disabled slots get the same animated colors, so a disabled button shows the variant's
    // disabledColors rather than Material defaults. The enabled flag is still passed through. The
    // border width is fixed to strokeWidth.width1 for every variant.
    OutlinedIconButton(
        onClick = onClick,
        modifier = modifier.size(buttonType.containerWidth, buttonType.containerHeight),
        enabled = enabled,
        shape = shape,
        colors = IconButtonDefaults.outlinedIconButtonColors(
            containerColor = backgroundColor,
            contentColor = contentColor,
            disabledContainerColor = backgroundColor,
            disabledContentColor = contentColor
        ),
        border = BorderStroke(strokeWidth.width1, borderColor),
        interactionSource = interactionSource
    ) {
        // The tint uses the animated contentColor, so the icon's color changes along with the
        // content color.
        Icon(
            painter = displayIcon,
            contentDescription = contentDescription,
            modifier = Modifier.size(buttonType.iconSize),
            tint = contentColor
        )
    }
}
