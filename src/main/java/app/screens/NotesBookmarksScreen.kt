/*
 * Renders the notes and bookmarks list from a NotesBookmarksViewState and reports each user action
 * back through onEvent, so the screen keeps no annotation data of its own. The screen sends Start
 * when it appears, and the top bar sends Back. Picking from the header dropdown sends SelectSort
 * with the chosen index, tapping a row sends Open, and swiping a row from end to start sends
 * Delete. Each row is drawn by NoteItem, HighlightItem or BookmarkItem according to its subtype,
 * over a DismissBackground that the swipe uncovers. EmptyStateContent is added below the header
 * when the annotation list is empty.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.R
import components.AnnotationSubtitle
import components.AnnotationTitle
import designsystem.R as DesignR
import app.ui.button.DropdownItem
import dropdown.DropdownModel
import dropdown.DropdownType
import app.adapter.CollectSideEffect
import effects.OnAppear
import kotlinx.coroutines.flow.Flow
import app.ui.model.AnnotationListItem as AnnotationItem
import app.ui.model.DocumentDecryptor as NotesBookmarksEvent
import app.ui.model.ViewState as NotesBookmarksViewState
import app.theme2.LocalAppColorScheme
import app.theme2.LocalAppTypography
import theme.LocalHighlightColors
import app.theme2.appSpacing
import component.compose.topappbar.SecondaryTopAppBar
import widgets.Dropdown
import component.compose.HorizontalDivider

@Composable
fun NotesBookmarksScreen(
    modifier: Modifier = Modifier,
    viewState: NotesBookmarksViewState,
    effectFlow: Flow<Any>,
    onEvent: (NotesBookmarksEvent) -> Unit,
    onNavigation: (Any) -> Unit,
) {

    // No effect needs handling on this screen.
    CollectSideEffect(
        sideEffectFlow = effectFlow,
        onSideEffect = { _ -> }
    )

    // Start is the first event this screen sends, and OnAppear decides when it fires.
    OnAppear(
        onAppearEvent = {
            onEvent.invoke(NotesBookmarksEvent.Start)
        },
    )

    // The Scaffold's innerPadding is applied to the LazyColumn, so the first item starts below the
    // top bar instead of under it.
    Scaffold(
        modifier = modifier,
        topBar = {
            SecondaryTopAppBar(
                title = viewState.toolbarTitle,
                navigationOnClick = {
                    onEvent.invoke(NotesBookmarksEvent.Back)
                },
            )
        },
    ) { innerPadding ->

        LazyColumn(
            modifier = Modifier
                .padding(innerPadding)
        ) {

            // The header is the first list item, so it scrolls away with the rows rather than
            // staying pinned.
            item {
                // The count is taken from the whole annotations list, and each label is the
                // toString of a filterMenu entry. The dropdown reports only a position, so
                // SelectSort carries an index into filterMenu, not a label.
                ListFilterHeader(
                    count = viewState.annotations.size,
                    selected = viewState.selectedFilter,
                    items = viewState.filterMenu.map { it.toString() },
                    onSelectedFilter = {
                        onEvent.invoke(NotesBookmarksEvent.SelectSort(it))
                    }
                )
            }

            // Keying rows by id keeps each row's swipe state with its own annotation when items
            // are added or removed. An annotation with no id is keyed by its position in the list.
            itemsIndexed(
                viewState.annotations.filterIsInstance<AnnotationItem>(),
                key = { index, it -> it.id ?: "no-id-$index" }
            ) { _, item ->
                Column {
                    // This state is remembered inside each keyed row, so every annotation keeps
                    // its own swipe position. confirmValueChange decides whether a swipe may
                    // settle at the target it reached.
                    val dismissState = rememberSwipeToDismissBoxState(
                        confirmValueChange = { boxValue ->
                            when (boxValue) {
                                // A completed end-to-start swipe is the only case that sends an
                                // event.
                                SwipeToDismissBoxValue.EndToStart -> {
                                    onEvent.invoke(NotesBookmarksEvent.Delete(item))
                                    // Returning true lets the box settle in the dismissed
                                    // position; removing the row is left to the next view state.
                                    true
                                }

                                // Any other target is refused, and no event is sent for it.
                                SwipeToDismissBoxValue.StartToEnd, SwipeToDismissBoxValue.Settled -> false
                            }
                        }
                    )

                    // Only a swipe from end to start deletes an annotation.
                    SwipeToDismissBox(
                        state = dismissState,
                        backgroundContent = {
                            DismissBackground(
                                state = dismissState,
                            )
                        },
                        enableDismissFromStartToEnd = false,
                    ) {
                        // The opaque background hides DismissBackground until the row content is
                        // dragged aside.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(LocalAppColorScheme.current.background)
                        ) {
                            // All three subtypes send the same Open event with the item itself.
                            // Any other AnnotationItem subtype leaves this box empty, though the
                            // row can still be swiped.
                            when (item) {
                                is AnnotationItem.Bookmark -> BookmarkItem(
                                    item = item,
                                    onClicked = {
                                        onEvent.invoke(NotesBookmarksEvent.Open(item))
                                    }
                                )

                                is AnnotationItem.Highlight -> HighlightItem(
                                    item = item,
                                    onClicked = {
                                        onEvent.invoke(NotesBookmarksEvent.Open(item))
                                    }
                                )

                                is AnnotationItem.Note -> NoteItem(
                                    item = item,
                                    onClicked = {
                                        onEvent.invoke(NotesBookmarksEvent.Open(item))
                                    }
                                )

                                else -> {}
                            }
                        }
                    }

                    // The divider sits outside the SwipeToDismissBox, so it stays in place while
                    // the row content slides.
                    HorizontalDivider()
                }
            }

            // The empty state follows the header, so the header and its zero count stay on screen.
            // For example, an empty list shows the zero plural form of notes_count above the
            // image.
            if (viewState.annotations.isEmpty()) {
                item {
                    EmptyStateContent()
                }
            }
        }
    }

}

/**
 * Paints the area a swipe uncovers. It shows the error colour while the row is dragged end to
 * start, and is transparent for any other direction. The delete icon is pinned to the end edge,
 * which is the side an end-to-start swipe reveals first.
 */
@Composable
private fun DismissBackground(state: SwipeToDismissBoxState) {
    val colors = LocalAppColorScheme.current
    // The colour is recomputed only when state.dismissDirection changes, not on every frame of a drag.
    val color = remember(state.dismissDirection) {
        when (state.dismissDirection) {
            SwipeToDismissBoxValue.EndToStart -> {
                colors.error
            }

            SwipeToDismissBoxValue.StartToEnd, SwipeToDismissBoxValue.Settled -> {
                Color.Transparent
            }
        }
    }

    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(color),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The icon is tinted onError so it contrasts with the error colour it is drawn on.
        Icon(
            painter = painterResource(DesignR.drawable.ic_delete),
            contentDescription = stringResource(R.string.notes_delete),
            modifier = Modifier
                .padding(end = appSpacing.large),
            tint = colors.onError
        )
    }

}

/**
 * Lays out the annotation count on the left and a compact dropdown on the right, pushed apart by
 * SpaceBetween. The selection is matched by string equality with each label. This means the check
 * mark lands on every label equal to selected, and on none if selected matches no label.
 */
@Composable
private fun ListFilterHeader(
    content: Modifier = Modifier,
    count: Int,
    selected: String,
    items: List<String>,
    onSelectedFilter: (Int) -> Unit,
) {
    Row(
        modifier = content
            .padding(appSpacing.large)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // count is passed twice: first to pick the plural form, then as the format argument. For
        // example, 1 picks the one form and fills in 1.
        Text(
            text = pluralStringResource(
                R.plurals.notes_count,
                count,
                count
            ),
            color = LocalAppColorScheme.current.onSurfaceVariant,
            style = LocalAppTypography.current.bodySmall
        )

        // The dropdown's closed label is the selected string itself, whatever its position in
        // items.
        Dropdown(
            model = DropdownModel(
                label = selected,
                type = DropdownType.Compact,
            ),
            items = items.map {
                DropdownItem(
                    title = it,
                    trailingIcon = if (selected == it) DesignR.drawable.ic_check else null
                )
            },
            onSelectedIndex = { i, _ ->
                onSelectedFilter.invoke(i)
            }
        )
    }
}

/**
 * Shows a centred placeholder of an image, a title and a message. Their top padding steps down
 * from extraLarge to medium to small, so the image stands apart and the two texts stay close
 * together.
 */
@Composable
private fun EmptyStateContent() {
    val typography = LocalAppTypography.current

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The image has a fixed 116 by 87 dp size and uses the title string as its content
        // description.
        Image(
            painter = painterResource(R.drawable.notes_empty),
            contentDescription = stringResource(R.string.notes_empty_title),
            modifier = Modifier
                .padding(
                    top = appSpacing
                        .extraLarge
                )
                .size(
                    width = 116.dp,
                    height = 87.dp
                ),
        )

        Text(
            text = stringResource(R.string.notes_empty_title),
            modifier = Modifier
                .padding(
                    top = appSpacing
                        .medium
                ),
            style = typography.headlineSmall
        )

        Text(
            text = stringResource(R.string.notes_empty_message),
            modifier = Modifier
                .padding(
                    top = appSpacing
                        .small
                ),
            style = typography.bodyMedium
        )
    }
}


/**
 * Shows a note's title and supporting text, followed by the note body in the primary colour.
 */
@Composable
private fun NoteItem(
    item: AnnotationItem.Note,
    onClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .clickable(
                onClick = onClicked
            )
            .padding(appSpacing.large)
    ) {

        AnnotationTitle(
            title = item.title,
        )

        AnnotationSubtitle(
            modifier = Modifier
                .padding(
                    top = appSpacing
                        .extraSmall
                ),
            text = item.supportingText
        )

        // The note is cut to a single line with an ellipsis, so long notes do not change the row
        // height.
        Text(
            modifier = Modifier
                .padding(
                    top = appSpacing
                        .medium
                ),
            text = item.note,
            color = LocalAppColorScheme.current.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalAppTypography.current.bodyMedium
        )

    }
}

/**
 * Shows a highlight's title and supporting text, then its preview text drawn with the highlight
 * colours from LocalHighlightColors.
 */
@Composable
private fun HighlightItem(
    item: AnnotationItem.Highlight,
    onClicked: () -> Unit,
) {
    val colors = LocalHighlightColors.current

    Column(
        modifier = Modifier
            .clickable(
                onClick = onClicked
            )
            .padding(appSpacing.large)
    ) {

        AnnotationTitle(
            title = item.title,
        )

        AnnotationSubtitle(
            modifier = Modifier
                .padding(
                    top = appSpacing
                        .extraSmall
                ),
            text = item.supportingText
        )

        // The preview is left out when previewText is null, empty or only whitespace, so no empty
        // padded line is drawn.
        if (!item.previewText.isNullOrBlank()) {

            Text(
                text = buildAnnotatedString {
                    // The colours are applied as a span, so the background fills only behind the
                    // characters, like a marker stroke, and not the whole text block.
                    withStyle(
                        style = SpanStyle(
                            color = colors.text,
                            background = colors.background
                        )
                    ) {
                        // The check above has already ruled out null, so this assertion does not
                        // throw here.
                        append(item.previewText!!)
                    }
                },
                modifier = Modifier
                    .padding(
                        top = appSpacing
                            .medium
                    ),
                style = LocalAppTypography.current.bodyMedium
            )
        }
    }
}

/**
 * Takes the base AnnotationItem type, so it reads only title, supportingText and previewText. It
 * shows the preview in the primary colour, with no line limit, when the preview is not blank.
 */
@Composable
private fun BookmarkItem(
    item: AnnotationItem,
    onClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = onClicked
            )
            .padding(appSpacing.large)
    ) {

        AnnotationTitle(
            title = item.title,
        )

        AnnotationSubtitle(
            modifier = Modifier
                .padding(
                    top = appSpacing
                        .extraSmall
                ),
            text = item.supportingText
        )

        if (!item.previewText.isNullOrBlank()) {

            // Unlike the note body, this preview has no maxLines, so a long preview makes the row
            // taller.
            Text(
                modifier = Modifier
                    .padding(
                        top = appSpacing
                            .medium
                    ),
                text = item.previewText!!,
                color = LocalAppColorScheme.current.primary,
                style = LocalAppTypography.current.bodyMedium
            )
        }
    }

}
