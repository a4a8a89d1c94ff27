/*
 * The sheet reads the option lengths in seconds and the selected index from viewState, and writes
 * back only through onSelect. A row tap sends SetSkipDistance with the row's index, OK sends
 * ShowSkipDistance, and each resume sends LoadSkipDistance. The sheet holds no selection of its
 * own, so a tapped row shows as chosen only after viewState changes. Cancel calls onDismiss
 * straight away.
 */
package audio.player.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.adapter.ResumeAwareEffect
import app.adapter.collectSideEffect
import app.theme2.dimens
import app.ui.button.ButtonProperties
import app.ui.button.ButtonType
import com.solvirel.app.R
import component.compose.BottomSheet
import component.compose.FilledButton
import component.compose.TextButton
import component.compose.listitem.RadioButtonListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import player.actions.AudioSkipIntervalEvent
import player.actions.SkipIntervalViewState

/**
 * Bottom sheet listing the skip interval options; the chosen one is stored on confirm. Any effect
 * from [events] hides the sheet and then dismisses it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SkipIntervalBottomSheet(
    modifier: Modifier = Modifier,
    viewState: SkipIntervalViewState,
    events: Flow<Any>,
    onSelect: (AudioSkipIntervalEvent) -> Unit,
    onDismiss: () -> Unit,
) {
    // With skipPartiallyExpanded set, the sheet opens straight to full height and never rests
    // halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()
    // Each effect, whatever its value, launches in the remembered scope because hide() suspends
    // until the sheet is hidden; onDismiss runs only after that.
    events.collectSideEffect {
        coroutineScope.launch {
            sheetState.hide()
            onDismiss()
        }
    }
    // LoadSkipDistance goes out on resume through the same onSelect callback as the user's
    // choices.
    ResumeAwareEffect(onResume = { onSelect(AudioSkipIntervalEvent.LoadSkipDistance) })

    // onHide gets onDismiss directly, as the Cancel button does, so these paths skip the
    // hide-then-dismiss sequence used for effects.
    BottomSheet(
        modifier = modifier,
        sheetState = sheetState,
        title = stringResource(R.string.skip_interval_title),
        onHide = onDismiss,
        content = {
            LazyColumn {
                // A fixed item from AudioSkipIntervalSingletons comes before the radio rows, and a
                // second one follows them.
                item(content = AudioSkipIntervalSingletons.getSkipIntervalLambda1)
                // The view model takes the option's index as the selection.
                itemsIndexed(viewState.skipIntervalOptionsSeconds) { index, seconds ->
                    RadioButtonListItem(
                        titleText = pluralStringResource(R.plurals.seconds, seconds, seconds.toString()),
                        selected = index == viewState.selectedOptionIndex,
                        onClick = { onSelect(AudioSkipIntervalEvent.SetSkipDistance(index)) },
                    )
                }
                item(content = AudioSkipIntervalSingletons.getSkipIntervalLambda2)
            }
        },
        buttons = {
            FilledButton(
                modifier = Modifier.fillMaxWidth().padding(top = dimens.spacing),
                properties = ButtonProperties(text = stringResource(android.R.string.ok), buttonType = ButtonType.FilledLarge),
                onClick = { onSelect(AudioSkipIntervalEvent.ShowSkipDistance) },
            )
            TextButton(
                modifier = Modifier.fillMaxWidth().padding(bottom = dimens.spacing),
                properties = ButtonProperties(text = stringResource(android.R.string.cancel), buttonType = ButtonType.Text),
                onClick = onDismiss,
            )
        },
    )
}
