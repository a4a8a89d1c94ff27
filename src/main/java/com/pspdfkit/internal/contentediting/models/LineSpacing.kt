package com.pspdfkit.internal.contentediting.models

import kotlinx.serialization.Serializable

/**
 * The [LineSpacing] class represents the spacings above and beneath a line of text.
 *
 * @property bottom [Float] The space below the line.
 * @property top [Float] The space above the line.
 */
@Serializable
class LineSpacing(
    val bottom: Float,
    val top: Float,
)
