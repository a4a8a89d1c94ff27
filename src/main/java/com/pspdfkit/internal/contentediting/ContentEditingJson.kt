package com.pspdfkit.internal.contentediting

import Ep.o_2

/**
 * Shared by every operation, both to encode inputs and to decode native results.
 */
internal object ContentEditingJson {

    // Define the `json` instance used for transferring instances to/from the native side
    val json: Ep.b_2 = o_2.b(null, { builder: Ep.e_2 -> builder.c(true) }, 1, null)
}
