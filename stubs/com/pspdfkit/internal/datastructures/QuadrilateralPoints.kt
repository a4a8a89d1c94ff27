// Stand-in for the PDF SDK's quadrilateral (no registry serves the SDK), written from its caller: the x, y of its four corners in PDF coordinates.
package com.pspdfkit.internal.datastructures

data class QuadrilateralPoints(
    val topLeftX: Float,
    val topLeftY: Float,
    val topRightX: Float,
    val topRightY: Float,
    val bottomLeftX: Float,
    val bottomLeftY: Float,
    val bottomRightX: Float,
    val bottomRightY: Float,
)
