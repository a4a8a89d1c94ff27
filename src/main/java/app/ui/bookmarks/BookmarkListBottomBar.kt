package app.ui.bookmarks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.testTag
import com.pspdfkit.R

/**
 * Bottom bar for manipulations with PDF bookmarks.
 *
 * @param styling styling configuration for colors and icons
 * @param onAddBookmark action to perform when adding a bookmark
 * @param onEditBookmark action to perform when editing bookmarks
 * @param editEnabled whether the edit button is enabled
 * @param addEnabled whether the add button is enabled
 * @param showAddBookmark whether the add button is visible
 * @param values values configuration for common size values
 */
@Composable
internal fun BookmarkListBottomBar(
    styling: ApiResponse,
    onAddBookmark: () -> Unit,
    onEditBookmark: () -> Unit,
    editEnabled: Boolean,
    addEnabled: Boolean,
    showAddBookmark: Boolean,
    values: BookmarkListDimensions,
    modifier: Modifier,
) {
    // Padding comes last, so the background and shadow cover the whole bar and only the buttons
    // are inset.
    Row(
        modifier =
            modifier
                .background(color = Color(styling.backgroundColor))
                .shadow(elevation = values.elevation)
                .padding(values.padding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The button stays in the layout even when hidden, so SpaceBetween keeps the edit button
        // at the far end. Disabling it while hidden stops the empty slot from firing
        // onAddBookmark.
        IconButton(
            modifier = Modifier.testTag("Add Bookmark Button"),
            onClick = onAddBookmark,
            enabled = addEnabled && showAddBookmark,
        ) {
            if (showAddBookmark) {
                // An explicit tint replaces the default content alpha, so a disabled button would
                // not look dimmed without this halved alpha.
                Icon(
                    painter = painterResource(id = styling.addIcon),
                    contentDescription = stringResource(id = R.string.pspdf__add_bookmark),
                    tint = Color(styling.iconColor).copy(alpha = if (addEnabled) 1f else 0.5f),
                )
            }
        }
        IconButton(
            modifier = Modifier.testTag("Edit Bookmark Button"),
            onClick = onEditBookmark,
            enabled = editEnabled,
        ) {
            // Uses the same 0.5 alpha dimming as the add icon, driven by editEnabled.
            Icon(
                painter = painterResource(id = styling.editIcon),
                contentDescription = stringResource(id = R.string.pspdf__edit),
                tint = Color(styling.iconColor).copy(alpha = if (editEnabled) 1f else 0.5f),
            )
        }
    }
}
