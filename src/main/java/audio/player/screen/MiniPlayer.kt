/*
 * Draws a compact player bar from a PreviewViewState and passes every tap upward as a
 * PlayerCommand through onEvent, so the bar never changes playback state itself. When it first
 * enters composition it sends OnInit, and it draws nothing until the state reports isInitialized.
 * After that, a row shows an optional play/pause button, a tappable column with the title, chapter
 * text and progress bar, and a close button. The isEndOfPreview flag hides the play/pause button
 * and also changes which command the column tap sends.
 */
package audio.player.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.adapter.collectSideEffect
import app.resid.DrawableIds
import app.resources.AppResourceIds
import app.theme2.AppTheme
import app.theme2.VerticalSpacer
import app.ui.button.ButtonShape
import app.ui.button.IconButtonProperties
import app.ui.iconbutton.StandardIconButton
import component.compose.LinearProgressIndicator as LinearProgressBar
import kotlinx.coroutines.flow.Flow
import player.actions.PlayerCommand
import player.actions.PreviewViewState
import player.actions.TrackAction

/**
 * State flows in through viewState and user intent flows out through onEvent, so the displayed
 * icons and text change only when the caller supplies a new PreviewViewState.
 */
@Composable
fun MiniPlayer(
    modifier: Modifier = Modifier,
    viewState: PreviewViewState,
    effectFlow: Flow<TrackAction>,
    onEvent: (PlayerCommand) -> Unit,
    onNavigation: (TrackAction) -> Unit
) {
    val typography = AppTheme.typography
    val colorScheme = AppTheme.colorScheme
    effectFlow.collectSideEffect { effect ->
        when (effect) {

        }
    }
    // Keyed on Unit, this runs once while the composable stays in composition, so OnInit is
    // not re-sent on recomposition. It sits above the isInitialized check, so it starts even when
    // the early return below draws nothing.
    LaunchedEffect(key1 = Unit)  {
        onEvent(PlayerCommand.OnInit.instance)
    }
    // Returning before the Row leaves nothing on screen; once a later state sets isInitialized,
    // recomposition reaches the Row and draws the full bar.
    if (!viewState.isInitialized) {
        return
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorScheme.surface),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // At the end of the preview the button is left out rather than disabled, so the text
        // column starts at the row's leading edge and its weight absorbs the freed width.
        if (!viewState.isEndOfPreview) {
            IconButton(
                modifier = Modifier
                    .padding(vertical = AppTheme.spacing.medium)
                    .padding(start = AppTheme.spacing.extraLarge)
                    .size(40.dp),
                onClick = {
                    onEvent(PlayerCommand.TogglePlayPauseCommand.instance)
                },
                content = {
                    val image = painterResource(
                        id = if (viewState.isPlaying) {
                            DrawableIds.pause
                        } else {
                            DrawableIds.play
                        }
                    )
                    val tint = colorScheme.primary
                    val description = if (viewState.isPlaying) {
                        stringResource(id = AppResourceIds.pauseLabel)
                    } else {
                        stringResource(id = AppResourceIds.playLabel)
                    }
                    Icon(
                        painter = image,
                        contentDescription = description,
                        tint = tint
                    )
                }
            )
        }
        // weight(1f) gives the column all the width left after the two buttons, so a long title or
        // chapter text is cut with an ellipsis instead of pushing the close button out of the row.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(vertical = AppTheme.spacing.medium)
                .padding(horizontal = AppTheme.spacing.extraLarge)
                .weight(1f)
                .clickable {
                    // The flag is read when the tap happens, from the viewState of the last
                    // composition, so the command always matches the layout the user sees.
                    if (viewState.isEndOfPreview) {
                        onEvent(PlayerCommand.OpenPreviewEndCommand.instance)
                    } else {
                        onEvent(PlayerCommand.OpenPlayerCommand.instance)
                    }
                }

        ) {
            Text(
                text = viewState.title,
                color = colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.titleSmall
            )
            VerticalSpacer(AppTheme.spacing.small)
            Text(
                text = viewState.chapterDisplayText,
                color = colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.bodySmall
            )
            VerticalSpacer(AppTheme.spacing.large)
            // sliderProgress is passed through unchanged with no clamping here, so the state must
            // already hold the value the bar should show.
            LinearProgressBar(progress = viewState.sliderProgress, strokeCap = StrokeCap.Round)
        }
        // The close button appears in every initialized state, whatever the values of isPlaying
        // and isEndOfPreview, and always sends StopAndCloseCommand.
        StandardIconButton(
            modifier = Modifier
                .padding(top = AppTheme.spacing.large)
                .padding(end = AppTheme.spacing.medium),
            properties = IconButtonProperties(
                buttonType = ButtonShape.StandardSmall,
                icon = DrawableIds.close
            ),
            onClick = {
                onEvent(PlayerCommand.StopAndCloseCommand.instance)
            }
        )
    }
}
