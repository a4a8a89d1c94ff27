// Stand-in for the PDF SDK's options of one page rendering (no registry serves the SDK; the renderer is not rebuilt): which page, at which size, with which settings and overlay drawables.
package com.pspdfkit.internal.rendering.options

import android.util.Size
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.configuration.rendering.PageRenderConfiguration
import com.pspdfkit.internal.jni.NativeDocument
import com.pspdfkit.ui.drawable.PdfDrawable

data class PageRenderingOptions(
    val document: NativeDocument,
    val pageIndex: Int,
    val size: Size,
    val renderConfiguration: PageRenderConfiguration,
    val priority: Int = 5,
    val renderFlags: Int = 0,
    val excludedAnnotationTypes: List<AnnotationType> = emptyList(),
    val pageDrawables: List<PdfDrawable> = emptyList(),
    val loadingEnabled: Boolean = false,
) {
    companion object {
        @JvmStatic
        fun create(document: NativeDocument, pageIndex: Int, size: Size, renderConfiguration: PageRenderConfiguration) =
            PageRenderingOptions(document, pageIndex, size, renderConfiguration)
    }
}
