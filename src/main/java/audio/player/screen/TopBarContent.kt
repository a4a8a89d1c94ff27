/*
 * Top-bar row content holding a single large standard icon button that shows the more-options icon
 * with a localized description; a click sends the open-options event to the sink.
 */
package audio.player.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resid.DrawableIds
import app.resources.AppResourceIds
import app.ui.button.ButtonShape
import app.ui.button.IconButtonProperties
import app.ui.iconbutton.StandardIconButton
import player.actions.PlayerEvent

private class TopBarContent(
    private val onEvent: (PlayerEvent) -> Unit,
) {
    @Composable
    fun RowScope.content() {
        // Properties are rebuilt on each composition, and the description goes through
        // stringResource, so it follows the current locale.
        StandardIconButton(
            properties = IconButtonProperties(
                buttonType = ButtonShape.StandardLarge,
                icon = DrawableIds.moreOptions,
                iconDescription = stringResource(AppResourceIds.moreOptionsDescription),
            ),
            onClick = {
                onEvent(PlayerEvent.OpenOptions.instance)
            }
        )
    }
}
