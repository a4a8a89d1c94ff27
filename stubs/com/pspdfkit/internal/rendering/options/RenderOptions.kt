// Stand-in for the PDF SDK's page rendering options (no registry serves the SDK; the renderer is not rebuilt): which page of which document is rendered.
package com.pspdfkit.internal.rendering.options

import com.pspdfkit.internal.model.InternalPdfDocument

data class RenderOptions(
    val document: InternalPdfDocument,
    val pageIndex: Int,
)
