package com.pspdfkit.internal.ui.dialog.signatures.composables

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.pspdfkit.R
import com.pspdfkit.internal.ui.dialog.signatures.SaveSignatureChip

/**
 * Composable for the save signature chip. The chip is used to indicate whether the signature
 * should be saved for later use.
 *
 * @param visible Whether the chip should be visible or not.
 * @param selected Whether the chip should be selected or not.
 * @param onSignatureSaveStateChange Callback for when the save signature state changes.
 * @param modifier The modifier for the composable.
 */
@Composable
internal fun SaveSignature(
    visible: Boolean,
    selected: Boolean,
    onSignatureSaveStateChange: (Boolean) -> Unit,
    modifier: Modifier
) {
    // Hidden content leaves the composition after its exit animation. Showing it again builds a
    // new chip from the current `selected`.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier
    ) {
        Box {
            // The factory runs only once per view, and there is no update block. A later change to
            // `selected` does not reach an existing chip. The chip keeps its own selected state
            // and reports it through the callback.
            AndroidView(
                factory = { context -> createSaveSignatureChip(selected, onSignatureSaveStateChange, context) }
            )
        }
    }
}

/**
 * Creates a save signature chip.
 *
 * @param selected Whether the chip should be selected or not.
 * @param onSignatureSaveStateChange Callback for when the save signature state changes.
 * @param context The context of the chip.
 */
private fun createSaveSignatureChip(
    selected: Boolean,
    onSignatureSaveStateChange: (Boolean) -> Unit,
    context: Context
) = SaveSignatureChip(context).also { chip ->
    // Set the text and selected state of the chip.
    chip.setText(context.getString(R.string.pspdf__electronic_signature_save_signature))
    chip.isSelected = selected
    // Set the click listener of the chip.
    chip.setOnClickListener {
        // Toggle first so the callback receives the new state. For example, a chip at false
        // reports true.
        chip.isSelected = !chip.isSelected
        onSignatureSaveStateChange(chip.isSelected)
    }
}
