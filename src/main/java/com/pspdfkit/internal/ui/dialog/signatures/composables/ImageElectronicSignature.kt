/*
 * Lays out the image-based signature screen. The supplied canvas view fills the space left over,
 * and a bottom bar holds the save-signature chip and an animated accept button. On tablets or in
 * landscape, a divider sets off the bar, the chip is centered and the button sits at the center
 * end; otherwise the chip and the button sit at the bottom corners. The screen keeps no state of
 * its own: visibility, checked state and every action come from the caller's parameters and
 * listeners.
 */
@file:SuppressLint("UsingMaterialAndMaterial3Libraries")

package com.pspdfkit.internal.ui.dialog.signatures.composables

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.pspdfkit.R
import com.pspdfkit.internal.document.image.ImagePicker.ImagePickerListener
import com.pspdfkit.internal.ui.dialog.signatures.ElectronicSignatureCanvasView.CanvasListener
import com.pspdfkit.internal.ui.dialog.signatures.ImageElectronicSignatureCanvasView

@Composable
fun ImageElectronicSignatureScreen(
    imageElectronicSignatureCanvasView: ImageElectronicSignatureCanvasView,
    canvasListener: CanvasListener,
    imagePickerListener: ImagePickerListener,
    onAcceptSignatureClicked: () -> Unit,
    showFab: Boolean,
    showSaveSignature: Boolean,
    saveSignatureChecked: Boolean,
    onSignatureSaveStateChange: (Boolean) -> Unit,
    isTablet: Boolean,
    isLandscape: Boolean,
    modifier: Modifier = Modifier
) {

    val context = LocalContext.current

    Column(
        modifier = modifier
    ) {
        // The factory runs when the AndroidView enters the composition, so the white background
        // and both listeners are applied at that point and not on later recompositions. weight(1f)
        // gives the canvas all the height the bar below does not take.
        AndroidView(
            factory = {
                imageElectronicSignatureCanvasView.apply {
                    setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.pspdf__color_white
                        )
                    )
                    setListener(canvasListener)
                    setOnImagePickedListener(imagePickerListener)
                }
            },
            modifier = Modifier.fillMaxSize().weight(1f)
        )

        // The divider appears only in the same tablet-or-landscape case that also centers the chip
        // and moves the button to the center end.
        if (isTablet || isLandscape) {
            Divider(
                color = Color(0xFFA9A9AB),
                thickness = dimensionResource(R.dimen.pspdf__signatures_divider_height)
            )
        }

        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The chip's visibility is passed down to SaveSignature, unlike the accept button,
            // whose visibility is animated in this function.
            SaveSignature(
                visible = showSaveSignature,
                selected = saveSignatureChecked,
                onSignatureSaveStateChange = onSignatureSaveStateChange,
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.pspdf__electronic_signature_save_signature_chip_padding))
                    .align(if (isTablet || isLandscape) Alignment.Center else Alignment.BottomStart)
            )

            androidx.compose.animation.AnimatedVisibility(
                visible = showFab,
                modifier = Modifier
                    .padding(
                        dimensionResource(R.dimen.pspdf__signatures_fab_margin)
                    )
                    .align(if (isTablet || isLandscape) Alignment.CenterEnd else Alignment.BottomEnd)
            ) {
                // A click calls onAcceptSignatureClicked directly. The icon and container colors
                // come from fixed color resources.
                SignaturesFab(
                    iconRes = R.drawable.pspdf__ic_done,
                    iconTint = colorResource(id = R.color.pspdf__color_black),
                    containerColor = colorResource(id = R.color.pspdf__color_teal),
                    elevation = dimensionResource(R.dimen.pspdf__signatures_fab_elevation),
                    onClick = onAcceptSignatureClicked
                )
            }
        }
    }
}
