/*
 * Shows one large standard icon button with the branded bar action icon.
 */
package app.preview2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.ui.button.ButtonShape
import app.ui.button.IconButtonProperties
import app.ui.iconbutton.StandardIconButton

/**
 * Object containing the actions for the branded TopAppBar scenario.
 */
object BrandedTopAppBarContent {
    /**
     * Because it extends RowScope, it can only be called inside a Row-style scope, where the
     * button is laid out as a row child.
     */
    @Composable
    fun RowScope.Content() {
        StandardIconButton(
            properties = IconButtonProperties(
                buttonType = ButtonShape.StandardLarge,
                icon = app.resid.DrawableIds.brandedBarActionIcon
            ),
            onClick = {}
        )
    }
}
