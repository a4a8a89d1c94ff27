/*
 * Renders a stamp picker screen with a top bar (title, back button, themed color), an optional
 * header for one custom stamp, and a two-column grid of the remaining stamps. The incoming list is
 * split by isCustomStamp, and clicks on the header or any grid cell go to onItemClick. The back
 * button goes to onBackClick. Colors come from StampPickerStyleAttributes and spacing from
 * StampGridDimensions, both built from the current context on each composition.
 */
@file:SuppressLint("UsingMaterialAndMaterial3Libraries")

package com.pspdfkit.internal.ui.dialog.stamps.composables

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.pspdfkit.R
import com.pspdfkit.annotations.stamps.StampPickerItem

/**
 * Receives the item clicked in either the header or the grid.
 */
internal typealias onItemClickCallback = (StampPickerItem) -> Unit

internal typealias onCreateNewStampCallback = () -> Unit

internal typealias onBackClickCallback = () -> Unit

@Composable
internal fun StampGridComposable(
    title: String,
    stampPickerItems: List<StampPickerItem>,
    onItemClick: onItemClickCallback,
    onBackClick: onBackClickCallback,
    modifier: Modifier
) {
    val context = LocalContext.current
    // partition keeps input order, so [A(custom), B, C(custom)] gives custom [A, C] and default
    // [B].
    val (customStampPickerItems, defaultStampPickerItems) = stampPickerItems.partition { it.isCustomStamp }
    // Only the first custom item is shown, so in the example above C appears nowhere. When there
    // is no custom item this is null and the header is skipped.
    val newStampPickerItem = customStampPickerItems.firstOrNull()
    val stampPickerStyle = StampPickerStyleAttributes(context)
    val stampPickerDimensions = StampGridDimensions(context = context, density = LocalDensity.current)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = title) },
                navigationIcon = {
                    IconButton(
                        modifier = Modifier.testTag("custom_stamp_grid_back"),
                        onClick = onBackClick,
                        content = StampGridComposableSingletons.backArrowIcon
                    )
                },
                backgroundColor = Color(stampPickerStyle.primaryColor)
            )
        }
    ) { innerPadding ->
        Column(
            modifier = modifier.padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            newStampPickerItem?.let { item ->
                StampGridHeader(
                    modifier = Modifier.clickable { onItemClick(item) },
                    item = item
                )
            }
            // The background covers the section label and the grid, not the header above them.
            Column(modifier = Modifier.background(color = Color(stampPickerStyle.gridBackgroundColor))) {
                Text(
                    text = stringResource(id = R.string.pspdf__stamp_standard_section),
                    modifier = Modifier.padding(
                        start = stampPickerDimensions.horizontalPadding,
                        top = stampPickerDimensions.horizontalPadding,
                        end = stampPickerDimensions.horizontalPadding
                    )
                )
                // With two fixed columns, an odd count leaves one cell in the last row, so 5 items
                // give 3 rows. Content padding plus each item's own padding puts 2×verticalPadding
                // between neighbouring cells.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(count = 2),
                    contentPadding = PaddingValues(stampPickerDimensions.verticalPadding)
                ) {
                    // The index counts only default items, so for [A(custom), B] item B is tagged
                    // existing_stamp_0. Padding comes before clickable, so the padded margin does
                    // not respond to clicks.
                    itemsIndexed(defaultStampPickerItems) { index, defaultStampPickerItem ->
                        StampGridItem(
                            modifier = Modifier
                                .padding(stampPickerDimensions.verticalPadding)
                                .clickable {
                                    onItemClick(defaultStampPickerItem)
                                }
                                .testTag("existing_stamp_$index"),
                            item = defaultStampPickerItem
                        )
                    }
                }
            }
        }
    }
}
