package app.screens

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.adapter.ResumeAwareEffect
import app.adapter.collectSideEffect
import app.notes.NotesBookmarksBinding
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

    ResumeAwareEffect(onResume = { onEvent(ViewModelKey.Back) })

    NotesBookmarksBinding(
        modifier = modifier,
        topBar = {
            SecondaryTopAppBar(
                title = stringResource(id = AppResourceIds.library_contents),
                onNavigationClick = {
                    onEvent(ViewModelKey.Close)
                }
            )
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.padding(innerPadding),
        ) {
            // Clicks report chapter.index, not the row position, and a row is selected when that
            // index equals viewState.selectedIndex.
            items(viewState.chapters) { chapter ->
                BasicListItemContent(
                    selected = chapter.index == viewState.selectedIndex,
                    enabled = chapter.isEnabled,
                    text = chapter.title,
                    supportingText = chapter.locationLabel?.let { caption ->
                        SupportingTextProperties(caption, true)
                    },
                    onClick = {
                        onEvent(ViewModelKey.ChapterSelected(chapter.index))
                    }
                )
                // A divider follows every row, including the last.
                HorizontalDivider()
            }
        }
    }
}
