package com.pspdfkit.internal.contentediting.models

import kotlinx.serialization.Serializable

/** The horizontal alignment of a text block's lines. */
@Serializable
internal enum class TextAlignment {
    LEFT,
    CENTER,
    RIGHT,
}
