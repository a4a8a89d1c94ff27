/*
 * Renders a list row with a checkbox at the start, a title and an optional supporting line, and
 * the whole row is the tap target. The row's clickable modifier and the leading checkbox share one
 * interaction source, so presses on the row reach the checkbox's visual state while the checkbox
 * has no click handler of its own. Checked state is not held here: callers pass checked and change
 * it in onClick.
 */
package component.compose.listitem

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import app.theme2.dimens
import component.compose.CheckboxInternal

/**
 * The enabled flag gates both the row click and the checkbox's enabled look. The default
 * interaction source is remembered, so it survives recomposition at each call site.
 */
@Composable
fun CheckBoxListItem(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    checked: Boolean = false,
    titleText: String,
    supportingText: String? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit,
) {
    // Clickable comes before padding in the chain, so the padded area lies inside the tap and
    // indication bounds.
    BaseListItemContent(
        modifier =
            modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = LocalIndication.current,
                    enabled = enabled,
                    onClick = onClick,
                )
                .padding(
                    start = dimens.horizontal,
                    top = dimens.vertical,
                    end = dimens.vertical,
                    bottom = dimens.vertical,
                ),
        mainContent = {
            ListItemTitleText(
                modifier = Modifier.padding(vertical = 6.dp),
                text = titleText,
            )
            supportingText?.let { ListItemSupportingText(text = it) }
        },
        leadingContent = {
            // The list item handles the click, so the checkbox only mirrors the state
            CheckboxInternal(
                modifier = Modifier.padding(end = dimens.horizontal).size(32.dp),
                state = ToggleableState(checked),
                enabled = enabled,
                interactionSource = interactionSource,
            )
        },
    )
}
