package component.compose.listitem

import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.material3.Icon
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.AppTheme
import app.theme2.dimens

/**
 * Конфигурируемый [BaseListItemContent]. Позволяет установить заголовок, иконку и опциональный [Composable]-элемент
 * в правого краю.
 *
 * @param title заголовок.
 * @param icon ресурс иконки. Если требуется другая иконка - обратиться к внутренностям [BaseListItemContent].
 * @param enabled влияет на цвет заголовка и иконки.
 * @param trailingContent любой [Composable]-элемент квадратной формы. В частности можно использовать, например,
 * [Switch] или [Icon].
 * @param onClick обратный вызов клика.
 */
@Composable
fun IconListItem(
    modifier: Modifier = Modifier,
    title: String,
    @DrawableRes icon: Int,
    enabled: Boolean = true,
    trailingContent: @Composable (RowScope.() -> Unit) = {},
    onClick: () -> Unit,
) {
    // The one color tints both the title and the icon, so a disabled item dims both together.
    // `enabled` only picks this color; `clickable` below is attached either way.
    val itemColor = if (enabled) AppTheme.colorScheme.primary else AppTheme.colorScheme.onSurface
    // `clickable` comes before `padding`, so the ripple and touch target include the padded area.
    // `clearAndSetSemantics` replaces all child semantics, so screen readers announce only the
    // title and never anything inside `trailingContent`.
    BaseListItemContent(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(
                horizontal = dimens().horizontalPadding,
                vertical = dimens().verticalPadding
            )
            .clearAndSetSemantics { contentDescription = title },
        mainContent = {
            ListItemTitleText(
                text = title,
                color = itemColor,
            )
        },
        leadingContent = {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = dimens().horizontalPadding),
                tint = itemColor,
            )
        },
        trailingContent = trailingContent,
    )
}
