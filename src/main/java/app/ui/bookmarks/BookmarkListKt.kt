/*
 * Draws a bookmark list whose rows can be dragged to reorder, swiped to delete and tapped to
 * rename, with an empty-state message and a bottom bar for adding bookmarks and toggling edit
 * mode. Content and flags come from a BookmarkListState, and the callbacks report adds, clicks,
 * renames, deletes and positions. Edit mode, dialog visibility, the selected bookmark, the
 * highlight flag and drag indices are kept in remembered local state. While editing, each row's
 * dragToReorder modifier writes slide directions into slideStates so neighbours animate by one
 * item height. On drop it sets the drag indices and moveRequested, and an effect then rotates the
 * bookmarks list in place and reports every new index through onItemMoved.
 */
package app.ui.bookmarks

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntOffset
import com.pspdfkit.R
import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.internal.bookmarks.BookmarkListState
import com.pspdfkit.internal.utilities.LocalizationUtils
import java.util.Collections
import kotlinx.coroutines.launch
import ui.reorder.SlideDirection
import ui.reorder.SwipeBackgroundDimensions
import ui.reorder.SwipeToDeleteBackground
import ui.reorder.dragHighlight
import ui.reorder.dragToReorder

// Height of a single list item in pixels, used for the slide animation while reordering.
private var itemHeight: Int = 0

/**
 * The [BookmarkListComposable] composable is responsible for drawing the bookmarks list.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun BookmarkListComposable(
    modifier: Modifier,
    state: BookmarkListState,
    onAddBookmark: () -> Unit,
    onBookmarkClick: (Bookmark) -> Unit,
    onRenameBookMark: (Bookmark, String) -> Unit,
    onDeleteConfirmed: (Bookmark) -> Unit,
    onItemMoved: (Bookmark, Int) -> Unit,
) {
    // This scope is used only by the add-button handler, to highlight and scroll to the new
    // bookmark after onAddBookmark returns.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // A new instance is built on every composition; it supplies the item height and icon sizes
    // used by rows, the swipe background and the bottom bar.
    val dimensions = BookmarkListDimensions(context, LocalDensity.current)
    // The same list object is read for rendering, handed to dragToReorder as itemList and
    // rearranged in place by the move effect.
    val bookmarks = state.bookmarks
    // Nothing is drawn while themeConfiguration is null, because the whole composable returns
    // here.
    val style = state.themeConfiguration ?: return

    var isEditing by remember { mutableStateOf(false) }
    var renameDialogVisible by remember { mutableStateOf(false) }
    var selectedBookmark by remember { mutableStateOf<Bookmark?>(null) }
    var highlightAddedBookmark by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    var moveRequested by remember { mutableStateOf(false) }
    // A value of -1 means no drag is in progress; it matches no row index, so no row shows the
    // drag highlight.
    var draggedIndex by remember { mutableIntStateOf(-1) }
    // This is read only after a drop has set moveRequested to true.
    var targetIndex by remember { mutableIntStateOf(0) }

    // The map is seeded once with NONE for the bookmarks present at first composition. Rows with
    // no entry read as NONE, and entries are refreshed for the whole list after each applied move.
    val slideStates = remember {
        mutableStateMapOf<Bookmark, SlideDirection>().apply {
            putAll(bookmarks.associateWith { SlideDirection.NONE })
        }
    }

    // Applies a finished drag: moves the dragged bookmark into its target slot and resets all slide states.
    LaunchedEffect(moveRequested) {
        // The effect also restarts when moveRequested is reset to false, and this check makes that
        // run do nothing.
        if (moveRequested) {
            launch {
                // Dropping an item back on its own slot only clears the drag state, and no
                // onItemMoved call is made.
                if (draggedIndex != targetIndex) {
                    // Moves the dragged item and shifts the items between the two positions:
                    // with [A, B, C, D], dragging index 0 to index 2 gives [B, C, A, D]. The list
                    // is changed in place, so bookmarks must be mutable.
                    if (draggedIndex < targetIndex) {
                        Collections.rotate(bookmarks.subList(draggedIndex, targetIndex + 1), -1)
                    } else {
                        // Upward move example: with [A, B, C, D], dragging index 3 to index 1
                        // rotates subList(1, 4) = [B, C, D] by 1 to [D, B, C], giving [A, D, B,
                        // C].
                        Collections.rotate(bookmarks.subList(targetIndex, draggedIndex + 1), 1)
                    }
                    // Every bookmark reports its index, not only the moved ones, so the receiver
                    // gets the complete new order.
                    bookmarks.forEachIndexed { index, bookmark -> onItemMoved(bookmark, index) }
                    // With the list itself reordered, all slide offsets go back to zero so rows
                    // settle at their natural positions.
                    slideStates.putAll(bookmarks.associateWith { SlideDirection.NONE })
                }
                // Clearing draggedIndex removes the drag highlight. Resetting moveRequested lets
                // the next drop change the key and run the effect again.
                draggedIndex = -1
                moveRequested = false
            }
        }
    }

    // This is recomputed on every composition from the dp item height. For example, 56dp at
    // density 2.0 gives 112 px. Because it is a plain variable and not state, writing it does not
    // trigger recomposition.
    with(LocalDensity.current) { itemHeight = dimensions.itemHeight.toPx().toInt() }

    LaunchedEffect(state.bookmarkEditingEnabled) {
        // Disabling editing from outside forces the list out of edit mode. Enabling it does not
        // turn edit mode on.
        if (!state.bookmarkEditingEnabled) {
            isEditing = false
        }
    }

    Column(modifier = modifier.background(Color(style.backgroundColor))) {
        // The list area takes all height left over after the bottom bar, and the overlays below
        // are centred on top of it.
        Box(modifier = Modifier.fillMaxSize().weight(1f)) {
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                // Rows are indexed by position, while key(bookmark) below ties each row's
                // remembered state, such as its dismiss state, to the bookmark itself.
                items(bookmarks.size) { index ->
                    val bookmark = bookmarks.getOrNull(index) ?: return@items
                    val slideDirection = slideStates[bookmark] ?: SlideDirection.NONE
                    // The offset animates toward one row height: with itemHeight 112, UP moves the
                    // row to -112 px and DOWN to +112 px, opening a gap where the dragged row will
                    // land.
                    val verticalTranslation by animateIntAsState(
                        targetValue = when (slideDirection) {
                            SlideDirection.UP -> -itemHeight
                            SlideDirection.DOWN -> itemHeight
                            else -> 0
                        },
                        label = "drag_to_reorder_vertical_translation",
                    )
                    val isDragged = draggedIndex == index
                    key(bookmark) {
                        // Outside edit mode, rows get neither drag handling nor the slide offset.
                        val reorderModifier = if (isEditing) {
                            Modifier.dragToReorder(
                                key = bookmark,
                                itemList = bookmarks,
                                render = itemHeight,
                                updateSlideState = { param, slideState -> slideStates[param as Bookmark] = slideState },
                                onStartDrag = { draggedIndex = it },
                                onStopDrag = { fromIndex, toIndex ->
                                    moveRequested = true
                                    draggedIndex = fromIndex
                                    targetIndex = toIndex
                                },
                            ).offset { IntOffset(0, verticalTranslation) }
                        } else {
                            Modifier
                        }
                        Column(modifier = Modifier.then(reorderModifier).dragHighlight(isDragged)) {
                            // The callback accepts every state change, but the delete callback
                            // runs only for a swipe that ends at the start edge, which is a
                            // right-to-left swipe.
                            val dismissState = rememberDismissState(
                                confirmStateChange = {
                                    if (it == DismissValue.DismissedToStart) {
                                        onDeleteConfirmed(bookmark)
                                    }
                                    true
                                },
                            )
                            // Passing an empty direction set outside edit mode stops rows from
                            // being swiped.
                            SwipeToDismiss(
                                state = dismissState,
                                directions = if (isEditing) setOf(DismissDirection.EndToStart) else emptySet(),
                                background = {
                                    if (isEditing) {
                                        // The delete background is drawn only in edit mode, sized
                                        // to one row, with colours taken from the theme.
                                        SwipeToDeleteBackground(
                                            direction = dismissState.dismissDirection,
                                            backgroundColor = Color(style.bookmarksDeleteBackgroundColor),
                                            iconColor = Color(style.bookmarksDeleteIconColor),
                                            dimensions = SwipeBackgroundDimensions(
                                                dimensions.deleteIconPadding,
                                                dimensions.deleteIconSize,
                                            ),
                                            modifier = Modifier.height(dimensions.itemHeight).fillMaxWidth(),
                                        )
                                    }
                                },
                                dismissContent = {
                                    val itemStyle = style.toValues()
                                    val isHighlighted =
                                        state.addedBookmark?.uuid == bookmark.uuid && highlightAddedBookmark ||
                                            bookmarks.size == 1
                                    val itemModifier = Modifier.fillMaxSize().clickable {
                                        // The tapped bookmark is remembered so the rename dialog
                                        // knows which bookmark to prefill and rename.
                                        selectedBookmark = bookmark
                                        if (isEditing) {
                                            // In edit mode a tap opens the rename dialog only when
                                            // renaming is enabled; otherwise the tap does nothing.
                                            if (state.bookmarkRenamingEnabled) {
                                                renameDialogVisible = true
                                            }
                                        } else {
                                            // Outside edit mode the tap is passed straight to the
                                            // caller.
                                            onBookmarkClick(bookmark)
                                        }
                                    }
                                    BookmarkItem(
                                        bookmark = bookmark,
                                        state = state,
                                        style = itemStyle,
                                        isEditing = isEditing,
                                        isHighlighted = isHighlighted,
                                        onHighlightEnd = { highlightAddedBookmark = false },
                                        dimensions = dimensions,
                                        modifier = itemModifier,
                                    )
                                },
                            )
                            // A divider follows every row, including the last one.
                            Divider()
                        }
                    }
                }
            }

            androidx.compose.animation.AnimatedVisibility(
                visible = renameDialogVisible,
                modifier = Modifier.align(Alignment.Center),
            ) {
                // The dialog is prefilled with the selected bookmark's name, or empty text if none
                // is selected. Each of the three exits hides it, and only the positive button
                // calls onRenameBookMark.
                DialogWithTextInput(
                    title = LocalizationUtils.getString(context, R.string.pspdf__name),
                    defaultText = selectedBookmark?.name ?: "",
                    positiveText = LocalizationUtils.getString(context, R.string.pspdf__ok),
                    negativeText = LocalizationUtils.getString(context, R.string.pspdf__cancel),
                    onPositiveClick = { newName ->
                        renameDialogVisible = false
                        selectedBookmark?.let { onRenameBookMark(it, newName) }
                    },
                    onDismissRequest = {
                        renameDialogVisible = false
                    },
                    onNegativeClick = {
                        renameDialogVisible = false
                    },
                )
            }

            // The empty-state message fades in over the list area when there are no bookmarks.
            androidx.compose.animation.AnimatedVisibility(
                visible = bookmarks.isEmpty(),
                modifier = Modifier.align(Alignment.Center),
            ) {
                // Edit mode is left while the empty message is shown, since there are no rows to
                // edit.
                isEditing = false
                Text(
                    text = stringResource(R.string.pspdf__no_bookmarks),
                    style = TextStyle(color = Color(style.defaultTextColor)),
                )
            }
        }

        // The bar's styling follows edit mode, and the add button is hidden while editing. The
        // edit toggle is enabled only when there are bookmarks and editing is allowed.
        BookmarkListBottomBar(
            styling = style.toStyling(isEditing),
            onAddBookmark = {
                onAddBookmark()
                coroutineScope.launch {
                    // This runs after onAddBookmark has returned. When state.addedBookmark is
                    // null, nothing is highlighted or scrolled.
                    val bookmark = state.addedBookmark
                    if (bookmark != null) {
                        // A row is highlighted when it matches addedBookmark while this flag is
                        // set, or whenever it is the only bookmark. BookmarkItem clears the flag
                        // through onHighlightEnd.
                        highlightAddedBookmark = true
                        val index = bookmarks.indexOf(bookmark)
                        // Scrolling happens only when the bookmark is found past the first row. At
                        // index 0 it is already the first item.
                        if (index != -1 && index > 0) {
                            listState.animateScrollToItem(index)
                        }
                    }
                }
            },
            onEditBookmark = {
                isEditing = !isEditing
                // Reports the current position of every bookmark when edit mode is switched on.
                if (isEditing) {
                    bookmarks.forEachIndexed { index, bookmark -> onItemMoved(bookmark, index) }
                }
            },
            editEnabled = bookmarks.isNotEmpty() && state.bookmarkEditingEnabled,
            addEnabled = state.addButtonEnabled,
            showAddBookmark = !isEditing,
            values = dimensions,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
