/*
 * Renders a table of contents as a scaffold that holds a top bar and a lazy list of the chapters
 * in viewState. Every user action leaves through onEvent. The top bar's navigation button sends
 * Close, tapping a chapter sends ChapterSelected with that chapter's index, and a resume sends
 * Back. Row state comes from viewState alone, so a new viewState redraws the list.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.adapter.ResumeAwareEffect
import app.adapter.collectSideEffect
import androidx.compose.material3.Scaffold
import app.resources.AppResourceIds
import app.ui.model.ChapterListViewState
import app.ui.model.ReaderCallback
import app.ui.model.ViewModelKey
import component.compose.HorizontalDivider
import component.compose.listitem.BasicListItemContent
import component.compose.listitem.SupportingTextProperties
import component.compose.topappbar.SecondaryTopAppBar
import kotlinx.coroutines.flow.Flow

@Composable
fun TableOfContentsScreen(
    modifier: Modifier = Modifier,
    viewState: ChapterListViewState,
    effectFlow: Flow<ReaderCallback>,
    onEvent: (ViewModelKey) -> Unit,
    onNavigation: (ViewModelKey) -> Unit
) {
    effectFlow.collectSideEffect {

    }

    // Sends Back through onEvent each time ResumeAwareEffect reports a resume.
    ResumeAwareEffect(onResume = { onEvent(ViewModelKey.Back) })

    // The scaffold's innerPadding is applied to the list so that rows start below the top bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            SecondaryTopAppBar(
                title = stringResource(id = AppResourceIds.library_contents),
                navigationOnClick = {
                    onEvent(ViewModelKey.Close)
                }
            )
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.padding(innerPadding),
        ) {
            // There is one row per chapter. A row is selected when chapter.index equals
            // selectedIndex, so selectedIndex 2 highlights only the chapter whose index is 2. A
            // null locationLabel gives no supporting text. A click sends the chapter's own index,
            // not its position in the list.
            items(viewState.chapters) { chapter ->
                BasicListItemContent(
                    isSelected = chapter.index == viewState.selectedIndex,
                    enabled = chapter.isEnabled,
                    title = chapter.title,
                    supportingText = chapter.locationLabel?.let { caption ->
                        SupportingTextProperties(caption, true)
                    },
                    onClick = {
                        onEvent(ViewModelKey.ChapterSelected(chapter.index))
                    }
                )
                // A divider follows every row, the last row included.
                HorizontalDivider()
            }
        }
    }
}
