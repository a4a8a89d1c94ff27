/*
 * Renders the annotation list in Compose, with drag-to-reorder, swipe-to-delete, a footer, an
 * empty-list message, a bottom bar and a confirmation dialog for clearing everything.
 * AnnotationsListComposable reads AnnotationListState and reports user actions only through its
 * callbacks. It keeps local state for the drag in progress, a slide state per item and the
 * dialog's visibility. While a row is dragged, the dragToReorder modifier updates that state, and
 * two LaunchedEffects commit the move through onItemPositionSet: one when the drag stops, the
 * other when the drag reaches a section boundary. The file-level itemSpacingPx is written during
 * composition and read by the row translations.
 */
@file:SuppressLint("UsingMaterialAndMaterial3Libraries")

package com.pspdfkit.internal.ui.annotations

import android.annotation.SuppressLint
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
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.pspdfkit.internal.annotations.AnnotationListDimensions
import com.pspdfkit.internal.annotations.AnnotationListState
import com.pspdfkit.internal.annotations.createBottomBarStyle
import com.pspdfkit.internal.annotations.createItemStyle
import com.pspdfkit.internal.annotations.getSectionItems
import com.pspdfkit.internal.annotations.isSectionBoundary
import com.pspdfkit.internal.utilities.LocalizationUtils
import com.pspdfkit.internal.views.outline.annotations.OutlineAnnotationListItem
import kotlinx.coroutines.launch
import reorder.SlideState
import reorder.SwipeIconPadding
import reorder.SwipeToDeleteBackground
import reorder.dragHighlight
import reorder.dragToReorder
import testing.withTestTag

@Composable
internal fun AnnotationsListComposable(
    state: AnnotationListState,
    onItemClick: (OutlineAnnotationListItem) -> Unit,
    onDeleteConfirmed: (OutlineAnnotationListItem) -> Unit,
    onItemPositionSet: (OutlineAnnotationListItem, OutlineAnnotationListItem, Int) -> Unit,
    onClearAll: () -> Unit,
    onEditAnnotations: () -> Unit,
    modifier: Modifier,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // When the state has no theme, nothing is composed and none of the remembered state below is
    // created on that pass.
    val style = state.theme ?: return
    val annotations = state.items
    val itemStyle = AnnotationListDimensions(context, LocalDensity.current)

    var showDeleteDialog by remember {
        mutableStateOf(false)
    }

    // Holds the items of the section in which the current drag started, refilled by onStartDrag
    // through getSectionItems; its first and last entries are the targets used when a drag reaches
    // a section boundary.
    val swipeStates = remember { mutableStateListOf<OutlineAnnotationListItem>() }
    // The last drag offset from onDrag; its sign picks the direction, so a negative value means -1
    // in the stop effect and the section's first item in the boundary effect.
    var offsetX by remember { mutableFloatStateOf(0f) }

    // Set by onDrag when the neighbour in the drag direction is a section boundary; while true,
    // dragging is disabled and the boundary effect below moves the item.
    var showBottomBar by remember {
        mutableStateOf(false)
    }

    // Set by onStopDrag to trigger the commit effect, which clears it again.
    var isDismissed by remember { mutableStateOf(false) }
    // Index of the dragged row, or -1 when no drag is pending; it also decides which row gets the
    // drag highlight.
    var listItemPosition by remember { mutableIntStateOf(-1) }
    var targetItemPosition by remember { mutableIntStateOf(0) }
    // Filled only on the first composition from the items present then; items added later fall
    // back to NONE where the state is read.
    val slideStates = remember {
        mutableStateMapOf<OutlineAnnotationListItem, SlideState>().apply { annotations.forEach { this[it] = SlideState.NONE } }
    }

    // Commits the dropped item at its target position once dragging has stopped.
    LaunchedEffect(isDismissed) {
        // The effect reruns whenever isDismissed changes, but only the change to true does work;
        // resetting it to false reruns the effect with nothing to do.
        if (isDismissed) {
            launch {
                // For example, an offset of -30f gives direction -1 and 12f gives 1.
                val direction = if (offsetX < 0f) -1 else 1
                onItemPositionSet(annotations[listItemPosition], annotations[targetItemPosition], direction)
                // Resetting every slide state to NONE sends each animated translation back to 0
                // after the move.
                slideStates.putAll(annotations.associateWith { SlideState.NONE })
                listItemPosition = -1
                isDismissed = false
            }
        }
    }

    // Moves the dragged item to the first or last item of its section once a section boundary is reached.
    LaunchedEffect(showBottomBar) {
        // As with the stop effect, only the change to true acts; clearing the flag below makes the
        // rerun a no-op.
        if (showBottomBar) {
            launch {
                // A negative offset places the item at the first entry of its section, any other
                // offset at the last; the direction passed is 0 in both cases.
                if (offsetX < 0f) {
                    onItemPositionSet(
                        annotations[listItemPosition],
                        annotations[annotations.indexOf(swipeStates.first())],
                        0,
                    )
                } else {
                    onItemPositionSet(
                        annotations[listItemPosition],
                        annotations[annotations.indexOf(swipeStates.last())],
                        0,
                    )
                }
                slideStates.putAll(annotations.associateWith { SlideState.NONE })
                // Clearing the flag re-enables the drag modifier for editable rows.
                showBottomBar = false
                listItemPosition = -1
            }
        }
    }
    // Converts the row height to whole pixels, e.g. 48.dp at density 2.0 gives 96; this is both
    // the translation step and the itemHeight passed to dragToReorder.
    with(LocalDensity.current) { itemSpacingPx = itemStyle.itemHeight.toPx().toInt() }

    Column(modifier = modifier.background(Color(style.backgroundColor))) {
        // The list area takes all space left by the bottom bar through weight(1f).
        Box(modifier = Modifier.fillMaxSize().weight(1f)) {
            val listState = rememberLazyListState()
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                // Items are addressed by index; getOrNull skips an index that no longer exists if
                // the list shrank.
                items(annotations.size) { index ->
                    val item = annotations.getOrNull(index) ?: return@items
                    val itemSlideState = slideStates[item] ?: SlideState.NONE
                    val isEditable = state.isItemEditable(index)
                    // UP shifts a row by -itemSpacingPx and DOWN by +itemSpacingPx (e.g. -96 or 96
                    // px), animated, so neighbours make room for the dragged row.
                    val verticalTranslation by animateIntAsState(
                        targetValue = when (itemSlideState) {
                            SlideState.UP -> -itemSpacingPx
                            SlideState.DOWN -> itemSpacingPx
                            else -> 0
                        },
                        label = "drag_to_reorder_vertical_translation",
                    )
                    // Keying by item ties remembered state such as the dismiss state to the item
                    // rather than to its position.
                    key(item) {
                        // Only editable rows can be dragged, and not while a boundary move is
                        // pending. In onDrag, the row before the destination is checked for a
                        // negative offset and the row after it otherwise; past either end of the
                        // list, getOrNull yields false.
                        val dragModifier = if (isEditable && !showBottomBar) {
                            Modifier.dragToReorder(
                                item = item,
                                itemList = annotations,
                                itemHeight = itemSpacingPx,
                                updateSlideState = { param, slideState -> slideStates[param] = slideState },
                                onStartDrag = { startIndex ->
                                    swipeStates.clear()
                                    swipeStates.addAll(getSectionItems(startIndex, annotations))
                                },
                                onDrag = { dragOffset, currentIndex, destinationIndex ->
                                    offsetX = dragOffset
                                    listItemPosition = currentIndex
                                    targetItemPosition = destinationIndex
                                    showBottomBar = annotations.getOrNull(
                                        if (dragOffset < 0f) destinationIndex - 1 else destinationIndex + 1,
                                    )?.let { isSectionBoundary(it) } ?: false
                                },
                                onStopDrag = { currentIndex, destinationIndex ->
                                    isDismissed = true
                                    listItemPosition = currentIndex
                                    targetItemPosition = destinationIndex
                                },
                            ).offset { IntOffset(0, verticalTranslation) }
                        } else {
                            Modifier
                        }
                        // The highlight applies to the row whose index equals listItemPosition;
                        // with -1 no row matches.
                        Column(modifier = Modifier.then(dragModifier).dragHighlight(listItemPosition == index)) {
                            // The change is always accepted, so the swipe completes; deletion is
                            // reported only for a swipe from end to start.
                            val dismissState = rememberDismissState(
                                confirmStateChange = {
                                    if (it == DismissValue.DismissedToStart) {
                                        onDeleteConfirmed(item)
                                    }
                                    true
                                },
                            )
                            // Headers show only a title row and cannot be swiped; when the title
                            // is null, just the divider is drawn.
                            if (item is OutlineAnnotationListItem.Header) {
                                item.getTitle(context)?.let { title ->
                                    AnnotationListHeader(title, itemStyle, createItemStyle(style))
                                }
                            } else {
                                // A non-editable row gets an empty direction set and cannot be
                                // swiped at all.
                                SwipeToDismiss(
                                    state = dismissState,
                                    directions = if (isEditable) setOf(DismissDirection.EndToStart) else emptySet(),
                                    background = {
                                        if (isEditable) {
                                            SwipeToDeleteBackground(
                                                dismissState.dismissDirection,
                                                style.deleteIconColor,
                                                style.deleteBackgroundColor,
                                                SwipeIconPadding(),
                                                Modifier.height(itemStyle.itemHeight).fillMaxWidth(),
                                            )
                                        }
                                    },
                                    dismissContent = {
                                        AnnotationListRow(
                                            item,
                                            isEditable,
                                            createItemStyle(style),
                                            itemStyle,
                                            Modifier.fillMaxWidth().clickable { onItemClick(item) },
                                        )
                                    },
                                )
                            }
                            // Every entry, headers included, is followed by a divider.
                            Divider()
                        }
                    }
                }
                // The footer is the last lazy item, so it scrolls with the list instead of staying
                // pinned.
                item {
                    AnimatedVisibility(visible = state.isFooterVisible) {
                        AnnotationListFooter(
                            state.footerTitle,
                            state.footerSubtitle,
                            style.primaryTextColor,
                            itemStyle.footerHeight,
                            Modifier.fillMaxWidth().withTestTag("Annotations List Footer"),
                        )
                    }
                }
            }

            // The empty message is laid over the centre of the list area, not placed below it.
            AnimatedVisibility(visible = state.showEmptyMessage, modifier = Modifier.align(Alignment.Center)) {
                Text(
                    text = stringResource(id = R.string.pspdf__no_annotations),
                    style = TextStyle(color = Color(style.primaryTextColor)),
                )
            }
        }

        // The clear-all action only opens the confirmation dialog; the button bar is enabled only
        // while the list has items.
        AnimatedVisibility(visible = state.isBottomBarVisible) {
            AnnotationListBottomBar(
                style = createBottomBarStyle(style, state.isEditing),
                enabled = annotations.isNotEmpty(),
                onEditAnnotations = onEditAnnotations,
                onClearAll = { showDeleteDialog = true },
                dimensions = itemStyle,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // Confirming clears all annotations and hides the dialog; cancelling only hides it.
        AnimatedVisibility(visible = showDeleteDialog) {
            DeleteDialog(
                backgroundColor = Color(style.backgroundColor),
                onConfirmClick = {
                    onClearAll.invoke()
                    showDeleteDialog = false
                },
                onDismissClick = { showDeleteDialog = false },
                textColor = Color(style.primaryTextColor),
            )
        }
    }
}

/**
 * Asks for confirmation before clearing all annotations. A dismiss request from outside the dialog
 * and the cancel button both call onDismissClick.
 */
@Composable
internal fun DeleteDialog(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    onConfirmClick: () -> Unit,
    onDismissClick: () -> Unit,
    textColor: Color,
) {
    val context = LocalContext.current

    AlertDialog(
        onDismissRequest = onDismissClick,
        confirmButton = {
            TextButton(
                onClick = onConfirmClick,
                modifier = Modifier.withTestTag("Clear All Annotations Dialog Button"),
                colors = ButtonDefaults.textButtonColors(contentColor = textColor),
            ) {
                // Button labels are localized through LocalizationUtils and shown in upper case.
                Text(text = LocalizationUtils.getString(context, R.string.pspdf__clear_annotations).uppercase())
            }
        },
        modifier = modifier,
        dismissButton = {
            TextButton(
                onClick = onDismissClick,
                colors = ButtonDefaults.textButtonColors(contentColor = textColor),
            ) {
                Text(text = LocalizationUtils.getString(context, R.string.pspdf__cancel).uppercase())
            }
        },
        text = {
            Text(
                text = LocalizationUtils.getString(context, R.string.pspdf__clear_annotations_confirm),
                style = MaterialTheme.typography.body1.copy(color = textColor),
            )
        },
        backgroundColor = backgroundColor,
    )
}

// Height of a list item in pixels, used as the step of the drag-to-reorder translation.
private var itemSpacingPx: Int = 0
