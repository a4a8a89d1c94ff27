package com.pspdfkit.internal.ui.dialog.signatures.composables

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.pspdfkit.R
import com.pspdfkit.internal.ui.dialog.signatures.SignatureView
import com.pspdfkit.internal.utilities.ThemeColorResolver
import com.pspdfkit.signatures.Signature

/**
 * Composable function that represents the list item for different signature.
 * It contains the signature view.
 *
 * @param signature The signature to be displayed.
 * @param onSignatureClick The callback for when the signature is clicked.
 * @param onSignatureLongClick The callback for when the signature is long clicked.
 * @param selected Whether the item is selected or not.
 * @param modifier The modifier for the composable.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun SignatureListItem(
    signature: Signature,
    onSignatureClick: () -> Unit,
    onSignatureLongClick: () -> Unit,
    selected: Boolean,
    modifier: Modifier
) {
    // LocalContext can only be read inside a composable, so the color is resolved here on each
    // composition.
    val selectedBackgroundColor = Color(getSelectedItemBackgroundColor(LocalContext.current))
    Row(
        modifier = modifier
            .combinedClickable(
                onClick = onSignatureClick,
                onLongClick = onSignatureLongClick
            )
            .background(
                if (!selected) {
                    // Unselected rows draw no background, so the list background shows through.
                    Color.Transparent
                } else {
                    selectedBackgroundColor
                }
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // As with other AndroidViews, the factory runs once. A new `signature` for this item does
        // not reach the view already created. The weight makes the view take all row width left
        // over.
        AndroidView(
            factory = { context -> createSignatureView(signature, context) },
            modifier = Modifier.weight(1f).fillMaxWidth()
        )
    }
}

/**
 * Uses the theme's selected-item background attribute. If the theme does not set it, the
 * translucent library color is used.
 */
private fun getSelectedItemBackgroundColor(context: Context): Int {
    return ThemeColorResolver.resolveColor(
        context,
        R.attr.pspdf__signatureListSelectedItemBackground,
        R.color.pspdf__color_translucent
    )
}

/**
 * Creates a signature view.
 * @param signature The signature to get information about.
 * @param context The context of the app.
 */
private fun createSignatureView(signature: Signature, context: Context) =
    SignatureView(context).also { signatureView ->
        signatureView.id = R.id.pspdf__signature_view
        signatureView.setSignature(signature)
    }
