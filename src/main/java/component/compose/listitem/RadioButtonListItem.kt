/*
 * Builds a clickable list row whose trailing radio button shows `selected`, with the title,
 * optional supporting text and caller-supplied leading content laid out by BaseListItemContent.
 * The row and the radio button get the same interactionSource, so both see one stream of press
 * interactions.
 */
package component.compose.listitem

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.dimens
import component.compose.RadioButton

@Composable
fun RadioButtonListItem(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    titleText: String,
    supportingContent: String? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    leadingContent: @Composable RowScope.() -> Unit = {},
    onClick: () -> Unit,
) {
    // Clickable comes before padding, so the whole row, padding included, is the touch target. The
    // padding only insets the content.
    val baseModifier = modifier
        .clickable(
            interactionSource = interactionSource,
            indication = LocalIndication.current,
            enabled = enabled,
            onClick = onClick,
        )
        .padding(
            start = dimens().horizontal,
            top = dimens().vertical,
            end = dimens().vertical,
            bottom = dimens().vertical,
        )
    BaseListItemContent(
        baseModifier,
        {
            ListItemTitleText(
                Modifier.padding(vertical = 6.dp),
                titleText,
            )
            // The supporting line is emitted only when text is given; null leaves just the title.
            supportingContent?.let { supporting ->
                ListItemSupportingText(text = supporting)
            }
        },
        {
            // No click handler is passed to the button, so `selected` changes only through the
            // row's onClick.
            RadioButton(
                modifier = Modifier
                    .padding(end = dimens().horizontal)
                    .size(32.dp),
                selected = selected,
                enabled = enabled,
                interactionSource = interactionSource,
            )
        },
        leadingContent,
    )
}
