/*
 * Builds a clickable navigation row on BaseListItemContent. Its main slot stacks a title above
 * optional supporting text, and its trailing slot shows a fixed 24dp navigation arrow tinted with
 * the primary color. The caller's modifier gets the click handler and padding, and the arrow's
 * contentDescription is the only accessibility label set here.
 */
package component.compose.listitem

import app.resid.DrawableIds
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.Icon
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.AppTheme
import app.theme2.dimens

/**
 * Конфигурируемый [BaseListItemContent]. Заполняет свое пространство размещая [title] и [supportingText] друг над другом.
 * - [title] - заголовок.
 * - [supportingText] - опциональный дополнительный текст.
 * - [iconContentDescription] - опциональное описание иконки для скринридеров.
 * - [onClick] - обработчик клика.
 */
@Composable
fun NavigationListItem(
    modifier: Modifier = Modifier,
    title: String,
    supportingText: String? = null,
    iconContentDescription: String? = null,
    onClick: () -> Unit,
) {
    // clickable comes before padding in the chain, so the padded area is also part of the click
    // target.
    BaseListItemContent(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(
                start = dimens().horizontalPadding,
                end = dimens().verticalPadding,
                top = dimens().verticalPadding,
                bottom = dimens().verticalPadding,
            ),
        mainContent = {
            ListItemTitleText(
                modifier = Modifier.padding(vertical = 6.dp),
                text = title,
            )
            if (supportingText != null) {
                // When supportingText is null nothing is emitted here, so only the title is shown.
                ListItemSupportingText(text = supportingText)
            }
        },
        trailingContent = {
            Icon(
                painter = painterResource(DrawableIds.navigationArrow),
                contentDescription = iconContentDescription,
                modifier = Modifier
                    .padding(start = dimens().horizontalPadding)
                    .size(24.dp),
                tint = AppTheme.colorScheme.primary,
            )
        },
    )
}
