package com.pspdfkit.internal.contentediting.models

import java.util.UUID

/**
 * Content copied from a text block at a given version: the whole block, or [range] of it.
 */
internal class ContentReference(
    val textBlockId: UUID,
    val version: UInt,
    val range: TextRange?,
)

/** A range of a text block's text, from [from] to [to]. */
internal class TextRange(val from: Int, val to: Int)
