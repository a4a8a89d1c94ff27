/*
 * Click handler for one font row. It first records the font in the shared selection state and then
 * passes the font to the caller's callback.
 */
package com.pspdfkit.internal.ui.dialog.signatures.composables

import androidx.compose.runtime.MutableState
import com.pspdfkit.ui.fonts.Font

class FontSelectAction(
    private val font: Font,
    private val onFontSelected: (Font) -> Unit,
    private val selectedFont: MutableState<Font>
) : () -> Unit {

    override fun invoke() {
        setSelectedFont(selectedFont, font)
        onFontSelected(font)
    }
}
