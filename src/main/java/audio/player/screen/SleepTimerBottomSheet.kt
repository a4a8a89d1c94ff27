/*
 * Shows a modal bottom sheet that lists the sleep timer choices from viewState as radio rows. The
 * custom choice also gets a time chip, a slider and a caption. User actions leave only as
 * SleepTimerEvent values through onEvent. Close requests arrive on effectFlow, and each one first
 * hides the sheet and then calls onNavigation.
 */
package audio.player.screen

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.adapter.ResumeAwareEffect
import app.adapter.collectSideEffect
import app.resources.AppResources
import app.theme2.AppTheme
import app.theme2.dimens
import app.theme2.shapes
import app.ui.button.ButtonProperties
import app.ui.button.ButtonType
import component.compose.BottomSheet
import component.compose.getLocalSnackbarHostState as LocalSnackbarHostState
import component.compose.Slider
import component.compose.TextButton
import component.compose.FilledButton as filledButton
import component.compose.listitem.RadioButtonListItem
import kotlinx.coroutines.launch
import player.actions.CloseAction
import player.actions.SleepTimerEvent
import player.actions.SleepTimerOption
import player.actions.SleepTimerViewState
import kotlinx.coroutines.flow.Flow

/**
 * The opt-in is needed because rememberModalBottomSheetState belongs to the experimental Material3
 * API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SleepTimerBottomSheet(
    modifier: Modifier = Modifier,
    viewState: SleepTimerViewState,
    effectFlow: Flow<CloseAction>,
    onEvent: (SleepTimerEvent) -> Unit,
    onNavigation: (CloseAction) -> Unit,
) {
    // With partial expansion skipped, the sheet has only two states, hidden and fully expanded, so
    // it opens straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The scope is tied to this composition, and it runs the suspending hide() call that the
    // effect collector cannot run directly.
    val coroutineScope = rememberCoroutineScope()
    val title = stringResource(AppResources.sleepTimerTitle)
    // The theme colors are read once here and shared by every row's chip, slider caption and
    // border.
    val colors = AppTheme.localColors.current
    val snackbarHostState = LocalSnackbarHostState.current

    // Only CloseEvent is acted on, and any other CloseAction coming from the flow is ignored.
    effectFlow.collectSideEffect { effect ->
        if (effect is CloseAction.CloseEvent) {
            // hide() suspends until the sheet has left the screen, so onNavigation runs only after
            // that. If the scope is cancelled while hiding, onNavigation is skipped.
            coroutineScope.launch {
                sheetState.hide()
                onNavigation(effect)
            }
        }
    }

    // Each resume asks for the sleep timers again, so the sheet shows the current choices.
    ResumeAwareEffect(
        onResume = { onEvent(SleepTimerEvent.ObserveSleepTimers) },
    )
    // The Set button sends RefreshSleepTimerStatus. Cancel and dismissing the sheet both send
    // NavigateBack. The remember(onEvent) wrappers keep those callbacks as the same instances
    // until onEvent changes.
    BottomSheet(
        modifier = modifier,
        sheetState = sheetState,
        title = title,
        content = {
            LazyColumn {
                // The matching spacers before and after the rows pad the top and bottom of the
                // scrolling list.
                item { Spacer(Modifier.size(dimens.mdLg)) }
                // Rows are keyed by position, so row state follows the index and not the option
                // itself.
                itemsIndexed(
                    items = viewState.sleepTimers,
                    key = { index, _ -> index },
                ) { index, timer ->
                    val label = stringResource(timer.labelRes)
                    // Only the custom option gets the chip, slider and caption. Every other option
                    // is a plain radio row.
                    if (timer is SleepTimerOption.CustomOption) {
                        Column {
                            val timeInMillis = timer.timeInMillis
                            // Selection works by index. A row is checked when its position equals
                            // viewState.selectedIndex, and a click sends that position, not the
                            // option object.
                            RadioButtonListItem(
                                selected = index == viewState.selectedIndex,
                                titleText = label,
                                leadingContent = {
                                    val displayTime = timer.displayTime
                                    Text(
                                        displayTime,
                                        modifier =
                                            Modifier
                                                .border(
                                                    1.dp,
                                                    colors.outline,
                                                    shapes.medium,
                                                ).padding(vertical = dimens.sm)
                                                .padding(horizontal = dimens.xs),
                                        color = colors.onSurface,
                                        style = AppTheme.localTypography.current.bodyLarge,
                                    )
                                },
                                onClick = { onEvent(SleepTimerEvent.SelectTimer(index)) },
                            )
                            // The thumb position comes from timer.timeInMillis, so it moves only
                            // after the state reflects each AdjustTimer. The range runs from 0 to
                            // maxTimeInMillis. The slider is enabled only while this row is
                            // selected. A dragged value is truncated toward zero by toLong, so
                            // 90000.7f is sent as 90000.
                            Slider(
                                modifier = Modifier.padding(horizontal = dimens.md),
                                value = timeInMillis.toFloat(),
                                enabled = index == viewState.selectedIndex,
                                valueRange = 0f..timer.maxTimeInMillis.toFloat(),
                                steps = timer.steps,
                                onValueChange = { onEvent(SleepTimerEvent.AdjustTimer(it.toLong())) },
                            )
                            // The caption sits under the slider, with extra top padding that
                            // separates it from the slider track.
                            Text(
                                stringResource(AppResources.customTimeLabel),
                                modifier =
                                    Modifier
                                        .padding(horizontal = dimens.md)
                                        .padding(top = dimens.lg, bottom = dimens.md),
                                color = colors.onSurfaceVariant,
                                style = AppTheme.localTypography.current.labelLarge,
                            )
                        }
                    } else {
                        // Non-custom options send the same SelectTimer(index) event as the custom
                        // row.
                        RadioButtonListItem(
                            selected = index == viewState.selectedIndex,
                            titleText = label,
                            onClick = { onEvent(SleepTimerEvent.SelectTimer(index)) },
                        )
                    }
                }
                item { Spacer(Modifier.size(dimens.mdLg)) }
            }
        },
        buttons = {
            filledButton(
                modifier = Modifier.fillMaxWidth().padding(top = dimens.md),
                properties =
                    ButtonProperties(
                        text = stringResource(AppResources.setSleepTimer),
                        buttonType = ButtonType.FilledLarge,
                    ),
                onClick = remember(onEvent) { { onEvent(SleepTimerEvent.RefreshSleepTimerStatus) } },
            )
            TextButton(
                modifier = Modifier.fillMaxWidth().padding(bottom = dimens.md),
                properties =
                    ButtonProperties(
                        text = stringResource(android.R.string.cancel),
                        buttonType = ButtonType.Text,
                    ),
                onClick = remember(onEvent) { { onEvent(SleepTimerEvent.NavigateBack) } },
            )
        },
        onHide = remember(onEvent) { { onEvent(SleepTimerEvent.NavigateBack) } },
    )
}
