/*
 * Shows the signatures in a scrolling column with a multi-select mode, and reports every pick or
 * selection change through onSignatureEvent. One remembered state list of checked signatures is
 * shared by every row's click and long-click handlers. A long press on any row starts selection.
 * While selection is active, taps toggle rows. Once nothing is checked, a tap picks the signature
 * instead.
 */
@file:SuppressLint("UsingMaterialAndMaterial3Libraries")

package com.pspdfkit.internal.ui.dialog.signatures.composables

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import com.pspdfkit.R
import com.pspdfkit.internal.ui.dialog.signatures.composables.util.SignatureListEvent
import com.pspdfkit.internal.ui.dialog.signatures.composables.util.rememberMutableStateListOf
import com.pspdfkit.signatures.Signature

/**
 * Signature list composable that displays a list of [Signature] items.
 *
 * @param signatures The list of [Signature] items that are displayed in the list.
 * @param onSignatureEvent Triggered when signature-based [SignatureListEvent]s occur.
 * @param enabled When `true`, the checked items are cleared and [SignatureListEvent.OnCheckedItemsCleared] is emitted.
 * @param modifier [Modifier] to compose the [SignatureList].
 */
@Composable
internal fun SignatureList(
    signatures: List<Signature>,
    onSignatureEvent: (event: SignatureListEvent) -> Unit,
    enabled: Boolean,
    modifier: Modifier,
) {
    val checkedItems = rememberMutableStateListOf<Signature>()

    // Keyed on enabled, so it runs on first composition and again on each change, but only a true
    // value clears the selection and emits the event.
    LaunchedEffect(enabled) {
        if (enabled) {
            checkedItems.clear()
            onSignatureEvent(SignatureListEvent.OnCheckedItemsCleared)
        }
    }

    Box(modifier = modifier) {
        // The column is composed only when there is at least one signature.
        if (signatures.isNotEmpty()) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
            ) {
                buildSignatureItems(signatures, checkedItems, onSignatureEvent, this)
            }
        }

        AnimatedVisibility(
            visible = signatures.isEmpty(),
            modifier = Modifier.align(Alignment.Center),
        ) {
        }
    }
}

private fun buildSignatureItems(
    signatures: List<Signature>,
    checkedItems: SnapshotStateList<Signature>,
    onSignatureEvent: (event: SignatureListEvent) -> Unit,
    lazyListScope: LazyListScope,
) {
    lazyListScope.itemsIndexed(signatures) { index, currentSignature ->
        val onClick: () -> Unit = {
            when {
                // This is checked first, so a checked row is always unchecked even while others
                // stay checked. For example, with [A, B] checked, tapping A leaves [B], tapping B
                // leaves [], and the next tap on B picks it.
                checkedItems.contains(currentSignature) -> {
                    // Uncheck an already checked signature.
                    checkedItems.remove(currentSignature)
                }
                // A non-empty list means selection mode is active.
                checkedItems.isNotEmpty() -> {
                    // Other signatures are checked, so check this one too.
                    checkedItems.add(currentSignature)
                }
                else -> {
                    // Nothing is checked: pick the signature.
                    onSignatureEvent(SignatureListEvent.OnSignaturePicked(currentSignature))
                }
            }

            onSignatureEvent(SignatureListEvent.OnCheckedItemsChanged(checkedItems))
        }

        // This does nothing while selection is active, so a long press can only start selection,
        // never extend it.
        val onLongClick: () -> Unit = {
            if (checkedItems.isEmpty()) {
                checkedItems.add(currentSignature)
                onSignatureEvent(SignatureListEvent.OnCheckedItemsChanged(checkedItems))
            }
        }

        SignatureListItem(
            signature = currentSignature,
            onSignatureClick = onClick,
            onSignatureLongClick = onLongClick,
            selected = checkedItems.contains(currentSignature),
            modifier = Modifier
                .fillMaxWidth()
                .height(height = dimensionResource(id = R.dimen.pspdf__signature_list_item_height))
                .testTag("PSPDF_SIGNATURE_ITEM_$index"),
        )

        // A divider follows every row, including the last one.
        Divider()
    }
}
