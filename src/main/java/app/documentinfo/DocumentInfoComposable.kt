/*
 * Renders document info as a scrollable list of groups over a themed background, with a floating
 * action button anchored bottom-end and drawn over the list. A group or item is skipped when its
 * a_2.a call returns true. Each shown group gets a title, a tinted icon stacked beside its item
 * rows, and a divider. Page binding items and other items go to separate row composables, all
 * sized from one DocumentInfoDimensions. After every composition a SideEffect checks
 * state.hasError and may show a toast.
 */
package app.documentinfo

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pspdfkit.R
import com.pspdfkit.compose.theme.UiTheme
import com.pspdfkit.internal.documentinfo.DocumentInfoState
import com.pspdfkit.internal.documentinfo.DocumentInfoDimensions

/**
 * This draws each group from state.groups in a lazy list on a colored background, with a floating
 * button above the list. A save-error toast is shown after composition.
 */
@Composable
internal fun DocumentInfoComposable(
    modifier: Modifier = Modifier,
    state: DocumentInfoState,
    onClick: () -> Unit,
) {
    // The context is used twice: to build the dimensions and, inside the SideEffect, to show the
    // toast.
    val context = LocalContext.current
    // Dimensions are rebuilt from context and density on every recomposition, not remembered.
    val dimens = DocumentInfoDimensions(context, LocalDensity.current)
    val colorScheme = UiTheme.colors.documentInfoColorScheme

    // The caller's modifier is not applied to this Box; it is passed to the LazyColumn, so size
    // constraints given by the caller shape the list, not the background.
    Box(
        modifier = Modifier.background(colorScheme.backgroundColor),
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(
            modifier = modifier,
        ) {
            val groups = state.groups
            // Rows are keyed by position only, since no key lambda is given.
            items(groups) { group ->
                // Return value is not used.
                com.pspdfkit.internal.documentinfo.a_2.a(group, state)
                // A group's column and divider are composed only when this call returns false;
                // otherwise the row is empty.
                if (!com.pspdfkit.internal.documentinfo.a_2.a(group, context, state.isEditing)) {
                    Column(
                        modifier = Modifier
                            // Empty click handler.
                            .clickable(onClick = {})
                            .padding(dimens.groupPaddingStart, dimens.groupPaddingTop, dimens.groupPaddingEnd, dimens.groupPaddingBottom)
                            .fillMaxWidth(),
                    ) {
                        Text(
                            text = group.title,
                            color = colorScheme.groupTitleTextColor,
                            fontSize = dimens.groupTitleTextSize,
                        )
                        // Gap between the title and the icon/items block.
                        Spacer(
                            modifier = Modifier
                                .height(dimens.groupTitleBottomSpacing)
                                .fillMaxWidth(),
                        )
                        // Box children stack, so the icon and the item column share an origin. The
                        // column's start padding dimens.itemsStartPadding offsets it from the icon.
                        Box {
                            // The content description is null, so accessibility services skip the
                            // icon.
                            Image(
                                painter = painterResource(group.iconRes),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(dimens.groupIconStartPadding, 0.dp, 0.dp, 0.dp)
                                    .size(dimens.groupIconSize),
                                colorFilter = ColorFilter.tint(colorScheme.groupIconColor),
                            )
                            Column(
                                modifier = Modifier.padding(dimens.itemsStartPadding, 0.dp, 0.dp, 0.dp),
                            ) {
                                // itemIndex counts all items, including those skipped below, so
                                // the spacer check uses positions in group.items, not in the
                                // rendered rows.
                                for ((itemIndex, item) in group.items.withIndex()) {
                                    // When this returns true the item gets neither a row nor a
                                    // spacer.
                                    if (com.pspdfkit.internal.documentinfo.a_2.a(item, state)) {
                                        continue
                                    } else {
                                        // Page binding rows get their own composable; the other
                                        // items render as plain rows.
                                        if (item is com.pspdfkit.internal.ui.documentinfo.PageBindingDocumentInfoItem) {
                                            documentInfoPageBindingItem(item, state, dimens)
                                        } else {
                                            documentInfoItem(item, state, dimens)
                                        }
                                        // Spacers follow every item but the last: with 3 items,
                                        // indices 0 and 1 pass (2 > 0, 2 > 1) and index 2 does
                                        // not. If the last item is skipped, the one before it
                                        // still gets a trailing spacer.
                                        if (group.items.size - 1 > itemIndex) {
                                            // Spacing between document info items.
                                            Spacer(
                                                modifier = Modifier.height(dimens.itemSpacing),
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Bottom divider of the entire group.
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.5.dp)
                            .background(Color.LightGray),
                    )
                }
            }
        }
        // Composed after the LazyColumn, so the button is drawn above the list rather than under
        // it.
        documentInfoFab(modifier = Modifier.align(Alignment.BottomEnd), state = state, onClick = onClick)
    }
    // While state.hasError stays true, each recomposition shows another toast.
    SideEffect {
        // invoked on every recomposition
        context.showSaveError(state)
    }
}

/**
 * A short toast is shown only when state.hasError is true; otherwise this does nothing.
 */
private fun Context.showSaveError(state: DocumentInfoState) {
    // The string resource is passed by id, so Toast.makeText resolves it through this context.
    if (state.hasError) {
        Toast.makeText(this, R.string.pspdf__document_could_not_be_saved, Toast.LENGTH_SHORT).show()
    }
}
