/*
 * Renders a modal bottom sheet that lists playback speeds as radio items, with a confirm button
 * and a cancel button. The list, the default index and the selected index all come from viewState,
 * and each user action goes back out as a PlaybackSpeedEvent through onEvent. Side effects arrive
 * on effectFlow; only OptionsDismissEvent is handled, by hiding the sheet and then passing the
 * effect to onNavigation. The onResume callback given to ResumeAwareEffect sends OnResume through
 * onEvent.
 */
package audio.player.screen

import android.R
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.adapter.ResumeAwareEffect
import app.adapter.collectSideEffect
import app.resources.AppResourceIds
import app.theme2.VerticalSpacer
import app.theme2.dimens as currentTheme
import app.ui.button.ButtonProperties
import app.ui.button.ButtonType
import component.compose.BottomSheet
import component.compose.FilledButton
import component.compose.TextButton
import component.compose.listitem.RadioButtonListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import player.actions.OptionsAction
import player.actions.PlaybackSpeedEvent
import player.actions.PlaybackSpeedViewState

/**
 * Bottom sheet displaying the available playback speeds.
 *
 * @param modifier The modifier to be applied to the bottom sheet.
 * @param viewState The view state of the bottom sheet.
 * @param effectFlow A [Flow] of side effects, returning player.actions.OptionsAction instances.
 * @param onEvent The event handler for user interactions of type [PlaybackSpeedEvent].
 * @param onNavigation The navigation handler for sheet navigation.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaybackSpeedBottomSheet(
    modifier: Modifier = Modifier,
    viewState: PlaybackSpeedViewState,
    effectFlow: Flow<OptionsAction>,
    onEvent: (PlaybackSpeedEvent) -> Unit,
    onNavigation: (OptionsAction) -> Unit,
) {
    // skipPartiallyExpanded = true drops the half-height state, so the sheet is either fully
    // expanded or hidden; the effect handler below uses this same state to hide it.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // hide() is a suspend function, so it is launched in this scope, which is cancelled when the
    // sheet leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val title = stringResource(AppResourceIds.playback_speed_title)
    effectFlow.collectSideEffect { effect ->
        when (effect) {
            // Hide the sheet before handing the effect over to navigation
            is OptionsAction.OptionsDismissEvent -> coroutineScope.launch {
                // hide() suspends until the hide animation finishes, so navigation starts only
                // after the sheet is gone; if the scope is cancelled mid-hide, onNavigation is not
                // called.
                sheetState.hide()
                onNavigation(effect)
            }
            else -> {
                // no-op
            }
        }
    }

    ResumeAwareEffect(
        onResume = {
            onEvent(PlaybackSpeedEvent.OnResume)
        },
    )

    // Hiding the sheet and pressing cancel both send DismissSpeed, while confirm sends ApplySpeed
    // with no index, so the choice is only reported through earlier SelectSpeed events.
    BottomSheet(
        modifier = modifier,
        sheetState = sheetState,
        title = title,
        onHide = { onEvent(PlaybackSpeedEvent.DismissSpeed) },
        content = {
            LazyColumn {
                item {
                    // This spacer and the one after the speed items pad the list at its top and
                    // bottom.
                    VerticalSpacer(currentTheme.spacing)
                }

                // The list position is used both as the payload of SelectSpeed and for the label
                // and radio comparisons. For example, with three speeds, defaultSelectionIndex 1
                // and selectedIndex 2, item 1 gets the default-option label and item 2 shows the
                // checked radio.
                itemsIndexed(viewState.playbackSpeeds) { index, playbackSpeed ->
                    val speed = playbackSpeed.toFloat()
                    RadioButtonListItem(
                        titleText = when (index) {
                            // If defaultSelectionIndex matches no position, for example -1, every
                            // item falls to the plain option label.
                            viewState.defaultSelectionIndex -> stringResource(AppResourceIds.playback_speed_default_option, speed)
                            else -> stringResource(AppResourceIds.playback_speed_option, speed)
                        },
                        selected = index == viewState.selectedIndex,
                        onClick = { onEvent(PlaybackSpeedEvent.SelectSpeed(index)) },
                    )
                }

                item {
                    VerticalSpacer(currentTheme.spacing)
                }
            }
        },
        buttons = {
            FilledButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = currentTheme.spacing),
                properties = ButtonProperties(
                    text = stringResource(AppResourceIds.playback_speed_confirm),
                    buttonType = ButtonType.FilledLarge,
                ),
                onClick = { onEvent(PlaybackSpeedEvent.ApplySpeed) },
            )
            TextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = currentTheme.spacing),
                properties = ButtonProperties(
                    text = stringResource(R.string.cancel),
                    buttonType = ButtonType.Text,
                ),
                onClick = { onEvent(PlaybackSpeedEvent.DismissSpeed) },
            )
        },
    )
}
