// Stand-in for the PDF SDK's saved signature (no registry serves the SDK): ink strokes in PDF points, with their color and width.
package com.pspdfkit.signatures

import android.graphics.PointF

data class Signature(
    val inkColor: Int,
    val lineWidth: Float,
    /** Each stroke is the list of points the pen went through. */
    val lines: List<List<PointF>>
)
