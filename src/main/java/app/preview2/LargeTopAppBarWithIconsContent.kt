/*
 * Emits the same three large standard icon buttons as LargeTopAppBarContent, in the same first,
 * second, third order and with the same drawables. The click lambdas are empty.
 */
package app.preview2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.ui.button.ButtonShape
import app.ui.button.IconButtonProperties
import app.ui.iconbutton.StandardIconButton

/**
 * Object containing the actions for the LargeTopAppBar with icons scenario.
 */
object LargeTopAppBarWithIconsContent {
    /**
     * The RowScope receiver limits callers to a Row-style scope. Each call below adds one child,
     * so the number and order of the calls set the visible actions.
     */
    @Composable
    fun RowScope.Content() {
        StandardIconButton(
            properties = IconButtonProperties(
                buttonType = ButtonShape.StandardLarge,
                icon = app.resid.DrawableIds.largeBarFirstActionIcon
            ),
            onClick = {}
        )
        StandardIconButton(
            properties = IconButtonProperties(
                buttonType = ButtonShape.StandardLarge,
                icon = app.resid.DrawableIds.largeBarSecondActionIcon
            ),
            onClick = {}
        )
        StandardIconButton(
            properties = IconButtonProperties(
                buttonType = ButtonShape.StandardLarge,
                icon = app.resid.DrawableIds.largeBarThirdActionIcon
            ),
            onClick = {}
        )
    }
}
