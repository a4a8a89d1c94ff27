package com.pspdfkit.internal.contentediting.models

import kotlinx.serialization.Serializable

/**
 * A text style to apply to the selected text; a `null` part is left as it is.
 *
 * @property fontFace The name of the font face.
 */
@Serializable
internal class TextStyleInfo(
    val fontFace: String? = null,
) {
    fun hasFontFace(): Boolean = fontFace != null
}
