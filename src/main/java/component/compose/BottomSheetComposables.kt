/*
 * Holds the composable pieces of a sample bottom sheet and assembles them into one sheet in
 * bottomSheets. Two icon buttons (favorite and close) become the header actions, twenty
 * placeholder words fill the body, and a full-width filled button sits in the buttons slot. The
 * header, edit text, info text, primary action and empty scoped slots render nothing.
 */
package component.compose

import androidx.compose.ui.res.painterResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.button.ButtonProperties
import app.ui.button.ButtonType
import app.resid.DrawableIds

internal object BottomSheetComposables {

    /**
     * Empty lambdas like this emit no UI, so any slot that receives one stays blank.
     */
    val headerGroup: @Composable () -> Unit = {}

    val editTextsGroup: @Composable ComponentScope.() -> Unit = {}

    val infoTextGroup: @Composable () -> Unit = {}

    val primaryActionButton: @Composable ComponentScope.() -> Unit = {}

    val emptyScopedContent: @Composable ComponentScope.() -> Unit = {}

    val favButton: @Composable () -> Unit = {
        Icon(Icons.Filled.Favorite, "favorite")
    }

    /**
     * Scoped to ComponentScope so it can be placed in the actions list of DialogVariant.Expanded,
     * which the unscoped favButton could not be.
     */
    val favIconButton: @Composable ComponentScope.() -> Unit = {
        IconButton(
            onClick = {},
            content = favButton,
        )
    }

    val closeButton: @Composable () -> Unit = {
        Icon(painterResource(DrawableIds.close), "close")
    }

    val closeIconButton: @Composable ComponentScope.() -> Unit = {
        IconButton(
            onClick = {},
            content = closeButton,
        )
    }

    // Placeholder text of 20 words
    val actionButtons: @Composable () -> Unit = {
        Text(LoremIpsum(20).values.joinToString())
    }

    /**
     * The FilledLarge type and fillMaxWidth make the button span the sheet's width.
     */
    val closeSheetButton: @Composable ComponentScope.() -> Unit = {
        FilledButton(
            modifier = Modifier.fillMaxWidth(),
            properties = ButtonProperties(
                text = "Close sheet",
                buttonType = ButtonType.FilledLarge
            ),
            onClick = {},
        )
    }

    /**
     * The actions list keeps its order, so the favorite icon comes before the close icon.
     */
    val bottomSheets: @Composable () -> Unit = {
        BottomSheet(
            state = rememberBottomSheetState(
                variant = DialogVariant.Expanded(
                    title = "Title of Bottom Sheet",
                    actions = listOf(
                        favIconButton,
                        closeIconButton,
                    ),
                    content = actionButtons,
                    buttons = closeSheetButton,
                ),
            ),
        )
    }
}
