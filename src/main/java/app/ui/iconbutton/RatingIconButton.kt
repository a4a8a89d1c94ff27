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
 * Rating IconButton - специализированная версия для рейтинга/оценок
 *
 * @param modifier Modifier для кнопки
 * @param icon Иконка
 * @param activeIcon Иконка для активного состояния
 * @param contentDescription Описание для screen readers
 * @param enabled Активна ли кнопка
 * @param isToggled Состояние переключения
 * @param shape Форма кнопки
 * @param color Вариант (по умолчанию RATING)
 * @param buttonType Тип кнопки (по умолчанию RatingLarge)
 * @param interactionSource Источник взаимодействий
 * @param onClick Обработчик клика
 */
@Composable
private fun RatingIconButton(
    modifier: Modifier = Modifier,
    icon: Painter,
    activeIcon: Painter? = null,
    contentDescription: String? = null,
    enabled: Boolean = true,
    isToggled: Boolean = false,
    shape: Shape = IconButtonDefaults.outlinedShape,
    color: IconButtonVariant = IconButtonVariant.RATING,
    buttonType: ButtonShape = ButtonShape.RatingLarge,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit
) {
    // Unlike the outline variant, this forwards activeIcon and isToggled. A toggled rating button
    // shows the active scheme and, if one is given, the active icon, but disabled still takes
    // priority over toggled.
    IconButton(
        modifier = modifier,
        icon = icon,
        activeIcon = activeIcon,
        contentDescription = contentDescription,
        enabled = enabled,
        isToggled = isToggled,
        shape = shape,
        color = color,
        buttonType = buttonType,
        interactionSource = interactionSource,
        onClick = onClick
    )
}

/**
 * Rating IconButton, построенный по набору свойств
 */
@Composable
fun RatingIconButton(
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    properties: IconButtonProperties,
    onClick: () -> Unit
) {
    // A null activeIcon gives a null activeIcon, so a toggled button keeps the normal icon
    // and is marked only by the active colors. Shape and color stay at their defaults, RATING with
    // IconButtonDefaults.outlinedShape.
    RatingIconButton(
        modifier = modifier,
        icon = painterResource(properties.icon),
        activeIcon = properties.activeIcon?.let { painterResource(it) },
        contentDescription = properties.iconDescription,
        enabled = properties.isEnabled,
        isToggled = properties.isActive,
        buttonType = properties.buttonType,
        interactionSource = interactionSource,
        onClick = onClick
    )
}
