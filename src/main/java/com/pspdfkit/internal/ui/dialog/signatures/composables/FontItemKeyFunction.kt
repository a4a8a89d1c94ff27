package com.pspdfkit.internal.ui.dialog.signatures.composables

import com.pspdfkit.ui.fonts.Font

// Maps an item index to the content type of the font at that index.
class FontItemKeyFunction(
    private val function: (Any?) -> Any?,
    private val list: List<Font>
) : (Int) -> Any? {

    /**
     * Throws IndexOutOfBoundsException when item is outside the list's indices.
     */
    override operator fun invoke(item: Int): Any? {
        return function.invoke(list[item])
    }
}
