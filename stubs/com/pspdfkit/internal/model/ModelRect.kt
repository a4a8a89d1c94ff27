// Stand-in for the PDF SDK's engine rectangle (no registry serves the SDK): page coordinates as left, top, right, bottom.
package com.pspdfkit.internal.model

data class ModelRect(val left: Float, val top: Float, val right: Float, val bottom: Float)
