/*
 * Builds a one-row dialog title bar: a title that fills the remaining width, with one clickable,
 * tinted icon placed before or after it depending on iconAtStart. The caller supplies every
 * modifier, the style, the tint and the click handler, so sizing, padding and behaviour are
 * decided outside this function.
 */
@file:SuppressLint("UsingMaterialAndMaterial3Libraries")

package com.pspdfkit.internal.ui.dialog.signatures.composables

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle

@Composable
fun DialogTitleBar(
    title: String,
    titleStyle: TextStyle,
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    tint: Color,
    iconAtStart: Boolean,
    onClick: () -> Unit,
    iconModifier: Modifier,
    titleModifier: Modifier,
) {
    // The icon is kept as a lambda so the same setup can be emitted at either end of the row.
    // Clipping to a circle before clickable keeps the press ripple round.
    val image: @Composable () -> Unit = {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = "",
            modifier = iconModifier
                .clip(CircleShape)
                .clickable { onClick() }
                .testTag("PSPDF_DIALOG_TITLE_BACK_CLOSE"),
            tint = tint,
        )
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Exactly one of this check and the one below passes, so the icon appears once.
        if (iconAtStart) {
            image()
        }
        // A weight of 1f makes the title take all width the icon leaves, which pushes an
        // end-placed icon to the right edge.
        Text(
            modifier = titleModifier
                .weight(weight = 1f),
            style = titleStyle,
            text = title,
        )
        if (!iconAtStart) {
          image()
        }
    }
}
