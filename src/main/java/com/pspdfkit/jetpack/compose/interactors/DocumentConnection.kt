package com.pspdfkit.jetpack.compose.interactors

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.configuration.AnnotationConfigurationRegistry
import com.pspdfkit.ui.PdfUi

/**
 * What a document state can do with the document view that shows its document.
 */
public interface DocumentConnection {
    /** Shows (true) or hides (false) the toolbar menu. */
    public val showToolbarMenu: (Boolean) -> Unit

    public fun getPdfUI(): PdfUi

    public fun getAnnotationConfigurationRegistry(): AnnotationConfigurationRegistry

    public fun addAnnotationToPage(annotation: Annotation, selectImmediately: Boolean)

    public fun setPageIndex(pageIndex: Int)
}
