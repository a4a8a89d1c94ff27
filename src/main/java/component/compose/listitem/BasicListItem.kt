/*
 * Draws a clickable list item with one title on top of BaseListItemContent. It picks container and
 * text colours from the current color scheme according to the enabled and selected state. The
 * supporting text's isRightAligned flag decides whether that text goes under the title or into the
 * trailing slot. The two branches exclude each other, so the supporting text is drawn at most
 * once.
 */
package component.compose.listitem

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import style.ContentColors
import app.theme2.LocalAppColorScheme as LocalColorScheme
import app.theme2.dimens

@Composable
fun BasicListItemContent(
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    enabled: Boolean = true,
    title: String,
    supportingText: SupportingTextProperties? = null,
    onClick: () -> Unit
) {
    val colorScheme = LocalColorScheme.current
    // The colours are recomputed only when enabled, isSelected or the scheme changes. Disabled is
    // checked first, so it wins over selected: with enabled=false and isSelected=true the
    // container is surfaceContainerLow, not inversePrimary.
    val colors = remember(enabled, isSelected, colorScheme) {
        when {
            !enabled -> ContentColors(
                containerColor = colorScheme.surfaceContainerLow,
                contentColor = colorScheme.onSurfaceVariant,
                secondaryContentColor = colorScheme.onSurfaceVariant
            )
            isSelected -> ContentColors(
                containerColor = colorScheme.inversePrimary,
                contentColor = colorScheme.inverseOnSurface,
                secondaryContentColor = colorScheme.inverseOnSurface
            )
            else -> ContentColors(
                containerColor = Color.Transparent,
                contentColor = colorScheme.primary,
                secondaryContentColor = colorScheme.onSurfaceVariant
            )
        }
    }

    // The background and clickable modifiers come before padding, so both the container colour and
    // the touch target cover the padded area.
    BaseListItemContent(
        modifier = modifier
            .background(colors.containerColor)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = dimens.horizontalPadding, vertical = dimens.verticalPadding),
        mainContent = {
            ListItemTitleText(
                modifier = Modifier.padding(vertical = 6.dp),
                text = title,
                color = colors.contentColor
            )

            if (supportingText != null && !supportingText.isRightAligned) {
                // This is the below-title placement, used only when the text is not right-aligned.
                // The trailing branch covers the other case.
                ListItemSupportingText(
                    text = supportingText.text,
                    color = colors.secondaryContentColor
                )
            }
        },
        trailingContent = if (supportingText?.isRightAligned == true) {
            {
                // Reaching this branch means isRightAligned == true held, which a null
                // supportingText cannot satisfy, so the value is non-null here.
                ListItemSupportingText(
                    text = supportingText.text,
                    color = colors.secondaryContentColor
                )
            }
        } else null
    )
}
