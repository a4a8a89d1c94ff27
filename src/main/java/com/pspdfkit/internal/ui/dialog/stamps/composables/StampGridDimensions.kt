/*
 * Converts six stamp picker spacing values from dimension resources into Compose Dp units, reading
 * each one once when the object is built. Composables such as the grid header build one each time
 * they compose, using the current context and density, and then read its padding and spacing
 * fields.
 */
package com.pspdfkit.internal.ui.dialog.stamps.composables

import android.content.Context
import androidx.compose.ui.unit.Density
import com.pspdfkit.R
import com.pspdfkit.internal.utilities.toDp

internal class StampGridDimensions(context: Context, density: Density) {
    val horizontalPadding = context.resources.getDimension(R.dimen.pspdf__stamp_picker_horizontal_padding).toDp(density)
    val verticalPadding = context.resources.getDimension(R.dimen.pspdf__stamp_picker_vertical_padding).toDp(density)
    val fabPadding = context.resources.getDimension(R.dimen.pspdf__stamp_picker_fab_padding).toDp(density)
    val colorGridPadding = context.resources.getDimension(R.dimen.pspdf__stamp_picker_color_grid_padding).toDp(density)
    val colorGridSpacing = context.resources.getDimension(R.dimen.pspdf__stamp_picker_color_grid_spacing).toDp(density)
    val headerPadding = context.resources.getDimension(R.dimen.pspdf__stamp_picker_header_padding).toDp(density)
}
