/*
 * Renders a full-height modal bottom sheet that lists audio download options and reports user
 * actions back to the caller as view events. When resumed it sends a load event, and it draws its
 * rows from the view state's options. Clicking a row sends an item-click event, and hiding the
 * sheet sends a back event. A dismiss effect from the effect flow first animates the sheet closed
 * and then passes that effect to the navigation callback.
 */
package audio.player.screen

import app.adapter.ResumeAwareEffect
import app.adapter.collectSideEffect
import app.resources.AppResourceIds
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import component.compose.BottomSheet
import component.compose.CircularProgressIndicatorSized
import component.compose.listitem.IconListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import player.actions.Dismissible
import player.actions.DownloadItem
import player.actions.ViewEvent
import player.actions.OptionsViewState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AudioOptionsBottomSheet(modifier: Modifier = Modifier,viewState: OptionsViewState,effectFlow: Flow<Dismissible>,onEvent:(ViewEvent)-> Unit,onNavigation:(Dismissible)-> Unit) {
    // With partial expansion skipped, the sheet has only expanded and hidden states, with no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val title = stringResource(AppResourceIds.audio_options_title)
    effectFlow.collectSideEffect { effect ->
        when(effect){
            is Dismissible.DismissEvent-> {
                // hide() suspends until the close animation ends, so it needs a coroutine;
                // onNavigation runs only after it returns, so the sheet is closed before
                // navigation happens.
                scope.launch {
                    sheetState.hide()
                    onNavigation(effect)
                }
            }
            else -> {}
        }
    }
    ResumeAwareEffect(onResume = {
        onEvent(ViewEvent.Load)
    })
    BottomSheet(
        sheetState = sheetState,
        modifier = modifier,
        title = title,
        content = {
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // The header is its own lazy item ahead of the options, so it scrolls along with
                // them.
                item {
                    SelectTimerHeader()
                }
                val list = viewState.options
                // Rows are built by index over the current options; an empty list shows only the
                // header.
                items(count = list.size) { index ->
                    val downloadItem = list[index]
                    when(downloadItem){
                        is DownloadItem.ProgressDownloadItem -> {
                            // Progress items show a trailing indicator only while showProgress is
                            // true.
                            IconListItem(
                                title = downloadItem.title,
                                icon = downloadItem.icon,
                                enabled = downloadItem.isEnabled,
                                modifier = Modifier.fillMaxWidth(),
                                trailingContent = {
                                    if (downloadItem.showProgress)
                                        CircularProgressIndicatorSized(size = downloadItem.progressPercent)
                                },
                                onClick = {
                                    onEvent(ViewEvent.ItemClick(downloadItem))
                                }
                            )
                        }
                        is DownloadItem.StandardDownloadItem -> {
                            // Standard items have no trailing content, and any other DownloadItem
                            // subtype renders nothing.
                            IconListItem(
                                title = downloadItem.title,
                                icon = downloadItem.icon,
                                enabled = downloadItem.isEnabled,
                                modifier = Modifier.fillMaxWidth(),
                                onClick = {
                                    onEvent(ViewEvent.ItemClick(downloadItem))
                                }
                            )
                        }
                        else -> {}
                    }

                }
            }
        },
        onHide = {
            onEvent(ViewEvent.Back)
        }
    )
}
