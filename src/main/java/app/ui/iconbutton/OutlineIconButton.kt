package app.ui.iconbutton

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.ui.button.ButtonShape
import app.ui.button.IconButtonProperties
import app.ui.button.IconButtonVariant

/**
 * Outline IconButton - специализированная версия IconButton
 *
 * @param modifier Modifier для кнопки
 * @param icon Иконка
 * @param contentDescription Описание для screen readers
 * @param enabled Активна ли кнопка
 * @param shape Форма кнопки
 * @param color Вариант (по умолчанию OUTLINE)
 * @param buttonType Тип кнопки (по умолчанию OutlineLarge)
 * @param interactionSource Источник взаимодействий
 * @param onClick Обработчик клика
 */
@Composable
private fun OutlineIconButton(
    modifier: Modifier = Modifier,
    icon: Painter,
    contentDescription: String? = null,
    enabled: Boolean = true,
    shape: Shape = IconButtonDefaults.outlinedShape,
    color: IconButtonVariant = IconButtonVariant.OUTLINE,
    buttonType: ButtonShape = ButtonShape.OutlineLarge,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit
) {
    // No activeIcon or isToggled is passed, so IconButton's defaults apply. This button is never
    // toggled and never shows the active scheme.
    IconButton(
        modifier = modifier,
        icon = icon,
        contentDescription = contentDescription,
        enabled = enabled,
        shape = shape,
        color = color,
        buttonType = buttonType,
        interactionSource = interactionSource,
        onClick = onClick
    )
}

/**
 * Outline IconButton, построенный по набору свойств
 */
@Composable
fun OutlineIconButton(
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    properties: IconButtonProperties,
    onClick: () -> Unit
) {
    // Shape and color are left at their defaults, so this path always draws OUTLINE with
    // IconButtonDefaults.outlinedShape. The properties' activeIcon and isActive are not read here.
    OutlineIconButton(
        modifier = modifier,
        icon = painterResource(properties.icon),
        contentDescription = properties.iconDescription,
        enabled = properties.isEnabled,
        buttonType = properties.buttonType,
        interactionSource = interactionSource,
        onClick = onClick
    )
}
