/*
 * Shows a modal bottom sheet with one autoplay switch, turning user actions into AutoplayEvent
 * values for the caller and reacting to PlaybackAction effects from effectFlow. The switch only
 * displays viewState.isAutoplayEnabled, so its position changes only when the caller supplies a
 * new view state. A DismissAction effect first animates the sheet closed and then forwards the
 * action through onNavigation. Resuming sends OnResume, and hiding the sheet through BottomSheet's
 * onHide sends DismissAutoplaySetting.
 */
package audio.player.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.adapter.ResumeAwareEffect
import app.adapter.collectSideEffect
import app.resources.AppResourceIds
import app.theme2.AppTheme
import component.compose.BottomSheet
import component.compose.HorizontalDivider
import component.compose.Switch
import component.compose.listitem.ListItemSupportingText
import component.compose.listitem.ListItemTitleText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import player.actions.AutoplayEvent
import player.actions.AutoplayViewState
import player.actions.PlaybackAction
import kotlinx.coroutines.flow.Flow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState as BottomSheetState
import androidx.compose.material3.rememberModalBottomSheetState as rememberBottomSheetState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AudioAutoplaySettingsBottomSheet(
    modifier: Modifier = Modifier,
    viewState: AutoplayViewState,
    effectFlow: Flow<PlaybackAction>,
    onEvent: (AutoplayEvent) -> Unit,
    onNavigation: (PlaybackAction) -> Unit
) {
    // Passing true skips the partially expanded state, so the sheet opens straight to full height.
    val state: BottomSheetState = rememberBottomSheetState(true)
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    val sheetTitle: String = stringResource(id = AppResourceIds.autoplaySettingsTitle)

    // Only DismissAction is acted on; any other PlaybackAction arriving on the flow is ignored
    // here.
    effectFlow.collectSideEffect { effect ->
        if (effect is PlaybackAction.DismissAction) {
            // hide() suspends until the closing animation ends, so it runs on the composition's
            // scope, and onNavigation is called only after hide returns.
            coroutineScope.launch {
                state.hide()
                onNavigation(effect)
            }
        }
    }

    // Keying remember on onEvent keeps the same callback across recompositions until the caller
    // passes a different onEvent.
    ResumeAwareEffect(onResume = remember(onEvent) {
        { onEvent(AutoplayEvent.OnResume.instance) }
    })

    BottomSheet(
        modifier = modifier,
        sheetState = state,
        title = sheetTitle,
        onHide = remember(onEvent) { { onEvent(AutoplayEvent.DismissAutoplaySetting.instance) } },
        content = {
            Column(
                modifier = Modifier.padding(horizontal = AppTheme.spacing.large).fillMaxWidth(),
                content = {
                    HorizontalDivider()
                    AutoplaySwitchListItem(
                        checked = viewState.isAutoplayEnabled,
                        onToggle = remember(onEvent) { { onEvent(AutoplayEvent.OnAutoplayToggled.instance) } }
                    )
                }
            )
        },
    )
}

@Composable
private fun AutoplaySwitchListItem(
    checked: Boolean,
    onToggle: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(top = AppTheme.spacing.medium, bottom = AppTheme.spacing.large)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all width the switch does not use, so the switch stays
        // at the row's end.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            ListItemTitleText(
                text = stringResource(
                    id = AppResourceIds.autoplaySwitchTitle
                )
            )
            ListItemSupportingText(
                modifier = Modifier.padding(
                    top = AppTheme.spacing.extraSmall
                ),
                text = stringResource(
                    id = AppResourceIds.autoplaySwitchDescription
                )
            )
        }
        // The new checked value is dropped; the toggle event carries no value, and the caller
        // decides the state fed back in through checked.
        Switch(
            modifier = Modifier.padding(
                start = AppTheme.spacing.medium
            ),
            checked = checked,
            onCheckChanged = { onToggle() }
        )
    }
}
