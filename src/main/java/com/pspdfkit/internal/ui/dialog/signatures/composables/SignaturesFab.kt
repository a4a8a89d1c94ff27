@file:SuppressLint("UsingMaterialAndMaterial3Libraries")

package com.pspdfkit.internal.ui.dialog.signatures.composables

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

/**
 * Customizable Floating Action Button (FAB) composable for managing signature-related actions.
 *
 * @param modifier The modifier to be applied to the FAB.
 * @param iconRes The resource ID of the icon to be displayed on the FAB.
 * @param iconTint The tint color of the icon.
 * @param containerColor The background color of the FAB container.
 * @param elevation The elevation of the FAB.
 * @param onClick Lambda to be executed when the FAB is clicked.
 */
@Composable
fun SignaturesFab(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    iconTint: Color,
    containerColor: Color,
    elevation: Dp,
    onClick: () -> Unit,
) {
    // Only the resting elevation comes from the caller; pressed, focused and hovered elevations
    // keep the FloatingActionButtonDefaults values. The modifier applies to the button itself.
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        backgroundColor = containerColor,
        elevation = FloatingActionButtonDefaults.elevation(defaultElevation = elevation),
    ) {
        // The tint is passed explicitly, so it overrides the content color the button would
        // otherwise supply.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = "",
            tint = iconTint,
        )
    }
}
