/*
 * Lays out the stamp picker's create-stamp header. A full-width top row has a stamp icon and label
 * on the left and a preview of the given item followed by a chevron on the right, and a
 * description text sits below it. Spacing comes from StampGridDimensions, which is rebuilt from
 * the current context and density on each composition. The preview is drawn by StampGridItem,
 * which loads its own image.
 */
package com.pspdfkit.internal.ui.dialog.stamps.composables

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.pspdfkit.R
import com.pspdfkit.annotations.stamps.StampPickerItem

@SuppressLint("UsingMaterialAndMaterial3Libraries")
@Composable
internal fun StampGridHeader(modifier: Modifier, item: StampPickerItem) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val dimensions = StampGridDimensions(context, density)

    // Start and top padding use the horizontal value, while end uses the vertical value. The
    // bottom gets no padding, so the description's own padding closes the header.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = dimensions.horizontalPadding,
                top = dimensions.horizontalPadding,
                end = dimensions.verticalPadding
            )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row {
                Icon(
                    painter = painterResource(id = R.drawable.pspdf__ic_stamp),
                    contentDescription = "",
                )
                Spacer(modifier = Modifier.width(dimensions.horizontalPadding))
                Text(stringResource(id = R.string.pspdf__create_stamp))
            }
            // Vertical padding on this inner row, not on the outer one, sets the space above and
            // below the preview. Center alignment keeps the chevron level with the preview.
            Row(
                modifier = Modifier.padding(top = dimensions.verticalPadding, bottom = dimensions.verticalPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                StampGridItem(modifier = Modifier, item = item)
                Icon(
                    painter = painterResource(id = R.drawable.pspdf__ic_chevron_right),
                    contentDescription = "",
                )
            }
        }
        Text(
            stringResource(id = R.string.pspdf__stamp_custom_description),
            modifier = Modifier.padding(top = dimensions.headerPadding, bottom = dimensions.headerPadding)
        )
    }
}
