/*
 * Builds the Compose screen for drawing a signature by hosting a caller-supplied canvas view and
 * one color-picker view through AndroidView, together with a save chip and an animated accept
 * button. The tablet and landscape flags choose between two layouts. One is a stacked column with
 * a horizontal picker under the canvas. The other is a full-screen canvas with a vertical picker
 * laid over its bottom edge. A single saveable MutableIntState holds the ink color: it seeds both
 * the canvas and the picker, and every picker selection writes to it and to the canvas so the two
 * agree.
 */
@file:SuppressLint("UsingMaterialAndMaterial3Libraries")

package com.pspdfkit.internal.ui.dialog.signatures.composables

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.pspdfkit.R
import com.pspdfkit.internal.ui.dialog.signatures.ElectronicSignatureCanvasView
import com.pspdfkit.internal.ui.dialog.signatures.DrawElectronicSignatureCanvasView
import com.pspdfkit.internal.ui.dialog.signatures.ElectronicSignatureControllerView
import com.pspdfkit.ui.signatures.ElectronicSignatureOptions

/**
 * The screen hosts the passed canvas instance itself, so strokes live in that view. isSaveVisible,
 * isSaveEnabled and onSignatureSaveStateChange go to SaveSignature unchanged. isFabVisible only
 * toggles the animated accept button, whose tap calls onAcceptSignatureClick.
 */
@Composable
/**
 * Composable screen for drawing electronic signature using a canvas view.
 */
internal fun DrawElectronicSignatureScreen(
    drawElectronicSignatureCanvasView: DrawElectronicSignatureCanvasView,
    isSaveEnabled: Boolean,
    isSaveVisible: Boolean,
    isFabVisible: Boolean,
    isLandscape: Boolean,
    isTablet: Boolean,
    canvasListener: ElectronicSignatureCanvasView.CanvasListener,
    signatureOptions: ElectronicSignatureOptions,
    onSignatureSaveStateChange: (Boolean) -> Unit,
    onAcceptSignatureClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    // Tablets always get the stacked layout; phones get it only in landscape. For example,
    // isTablet=false and isLandscape=false selects the overlaid layout.
    val isVerticalLayout = isTablet || isLandscape

    // rememberSaveable keeps the chosen color across recompositions and in saved state.
    // backingInkColor therefore runs only when no stored value exists, which yields the first
    // color option.
    val inkColor = rememberSaveable {
        backingInkColor(signatureOptions, context)
    }

    Box(
        modifier = modifier
            .background(color = colorResource(id = R.color.pspdf__electronic_signature_bg_color)),
    ) {
        if (isVerticalLayout) {
            // Canvas on top, divider and a horizontal color picker below it
            Column {
                // The factory runs when this AndroidView first enters composition, not on each
                // recomposition, so listener, ink color and background are applied once per
                // attachment. weight(1f) gives the canvas whatever height the divider and picker
                // row leave.
                AndroidView(
                    factory = { configureCanvasView(drawElectronicSignatureCanvasView, canvasListener, inkColor, it) },
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f),
                )

                Divider(
                    color = Color(0xFFA9A9AB),
                    thickness = dimensionResource(id = R.dimen.pspdf__signatures_divider_height),
                )

                // Sharing one Box lets the picker sit at the bottom start while the save chip is
                // centered over the same strip.
                Box(modifier = Modifier.fillMaxWidth()) {
                    AndroidView(
                        factory = { createHorizontalControllerView(signatureOptions, drawElectronicSignatureCanvasView, inkColor, it) },
                        modifier = Modifier.align(Alignment.BottomStart),
                    )

                    SaveSignature(
                        isSaveVisible,
                        isSaveEnabled,
                        onSignatureSaveStateChange,
                        Modifier
                            .padding(bottom = dimensionResource(id = R.dimen.pspdf__signatures_save_chip_bottom_margin))
                            .align(Alignment.BottomCenter),
                    )
                }
            }
        } else {
            // Canvas fills the screen, a vertical color picker and the save chip sit at the bottom
            AndroidView(
                factory = { configureCanvasView(drawElectronicSignatureCanvasView, canvasListener, inkColor, context) },
                modifier = Modifier.fillMaxSize(),
            )

            // Aligned to the bottom of the outer Box, this row is drawn over the full-size canvas.
            // Bottom vertical alignment lines the chip up with the picker's lower edge.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Bottom,
            ) {
                AndroidView(
                    factory = { createVerticalControllerView(signatureOptions, drawElectronicSignatureCanvasView, inkColor, it) },
                )

                SaveSignature(
                    isSaveVisible,
                    isSaveEnabled,
                    onSignatureSaveStateChange,
                    Modifier.padding(
                        start = dimensionResource(id = R.dimen.pspdf__electronic_signature_save_signature_chip_padding),
                        bottom = dimensionResource(id = R.dimen.pspdf__signatures_save_chip_bottom_margin),
                    ),
                )
            }
        }

        // Declared after both layout branches, so the accept button stacks above the canvas and
        // picker in either layout.
        AnimatedVisibility(
            visible = isFabVisible,
            modifier = Modifier.align(Alignment.BottomEnd),
        ) {
            // Arguments are positional: modifier, done icon, two color resources, elevation, then
            // the accept callback.
            SignaturesFab(
                Modifier.padding(
                    end = dimensionResource(id = R.dimen.pspdf__signatures_fab_margin),
                    bottom = dimensionResource(id = R.dimen.pspdf__signatures_fab_margin),
                ),
                R.drawable.pspdf__ic_done,
                colorResource(id = R.color.pspdf__color_black),
                colorResource(id = R.color.pspdf__color_teal),
                dimensionResource(id = R.dimen.pspdf__signatures_fab_elevation),
                onAcceptSignatureClick,
            )
        }
    }
}

/**
 * Builds the horizontal picker with the configured color options. It preselects the current state
 * value, so a freshly created picker shows the last chosen color instead of a default.
 */
private fun createHorizontalControllerView(
    signatureOptions: ElectronicSignatureOptions,
    drawElectronicSignatureCanvasView: DrawElectronicSignatureCanvasView,
    inkColor: MutableIntState,
    context: Context,
): ElectronicSignatureControllerView {
    return ElectronicSignatureControllerView(context).apply {
        setListener { selectedColor ->
            onHorizontalInkColorChanged(drawElectronicSignatureCanvasView, inkColor, selectedColor)
        }
        setColorOptions(signatureOptions.signatureColorOptions)
        setOrientation(ElectronicSignatureControllerView.Orientation.HORIZONTAL)
        setCurrentlySelectedColor(inkColor.intValue)
    }
}

/**
 * The state is updated before the canvas so that any picker or canvas created later, such as after
 * switching layouts, starts from this selection too.
 */
private fun onHorizontalInkColorChanged(
    drawElectronicSignatureCanvasView: DrawElectronicSignatureCanvasView,
    inkColor: MutableIntState,
    selectedColor: Int,
) {
    inkColor.intValue = selectedColor
    drawElectronicSignatureCanvasView.setInkColor(selectedColor)
}

/**
 * Same as the horizontal picker except for VERTICAL orientation, used only in the overlaid layout.
 */
private fun createVerticalControllerView(
    signatureOptions: ElectronicSignatureOptions,
    drawElectronicSignatureCanvasView: DrawElectronicSignatureCanvasView,
    inkColor: MutableIntState,
    context: Context,
): ElectronicSignatureControllerView {
    return ElectronicSignatureControllerView(context).apply {
        setListener { selectedColor ->
            onVerticalInkColorChanged(drawElectronicSignatureCanvasView, inkColor, selectedColor)
        }
        setColorOptions(signatureOptions.signatureColorOptions)
        setOrientation(ElectronicSignatureControllerView.Orientation.VERTICAL)
        setCurrentlySelectedColor(inkColor.intValue)
    }
}

/**
 * Mirrors the horizontal handler: records the selection in the shared state, then applies it to
 * the canvas.
 */
private fun onVerticalInkColorChanged(
    drawElectronicSignatureCanvasView: DrawElectronicSignatureCanvasView,
    inkColor: MutableIntState,
    selectedColor: Int,
) {
    inkColor.intValue = selectedColor
    drawElectronicSignatureCanvasView.setInkColor(selectedColor)
}

/**
 * Wraps the first entry of signatureColorOptions, resolved with the context, in a new int state.
 * It is only called from the rememberSaveable initializer.
 */
private fun backingInkColor(
    signatureOptions: ElectronicSignatureOptions,
    context: Context,
): MutableIntState {
    return mutableIntStateOf(
        signatureOptions.signatureColorOptions.option1(context),
    )
}

private fun configureCanvasView(
    drawElectronicSignatureCanvasView: DrawElectronicSignatureCanvasView,
    canvasListener: ElectronicSignatureCanvasView.CanvasListener,
    inkColor: MutableIntState,
    context: Context,
): DrawElectronicSignatureCanvasView {
    // apply returns the same instance it received, so AndroidView hosts the caller's canvas rather
    // than a copy.
    return drawElectronicSignatureCanvasView.apply {
        setListener(canvasListener)
        // Taking the color from the shared state means a re-created host view resumes the last
        // picked ink rather than the first option.
        setInkColor(inkColor.intValue)
        // The canvas is painted white from resources, independent of the screen background color
        // set on the outer Box.
        setBackgroundColor(ContextCompat.getColor(context, R.color.pspdf__color_white))
    }
}
