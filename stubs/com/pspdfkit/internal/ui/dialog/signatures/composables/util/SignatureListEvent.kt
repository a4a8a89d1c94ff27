// Stand-in for the PDF SDK's signature list events (no registry serves the SDK), written from its caller SignatureList.
package com.pspdfkit.internal.ui.dialog.signatures.composables.util

import com.pspdfkit.signatures.Signature

sealed class SignatureListEvent {
    /** The selection was emptied. */
    object OnCheckedItemsCleared : SignatureListEvent()

    /** A signature was tapped while none was checked. */
    data class OnSignaturePicked(val signature: Signature) : SignatureListEvent()

    /** The checked signatures now are [checkedItems]. */
    data class OnCheckedItemsChanged(val checkedItems: List<Signature>) : SignatureListEvent()
}
