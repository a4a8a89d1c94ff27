package com.pspdfkit.internal.ui.redaction

import com.pspdfkit.annotations.AnnotationProvider
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.ui.DocumentCoordinator

/**
 * Listener for redaction state changes.
 */
internal interface RedactionStateListener :
    AnnotationProvider.OnAnnotationUpdatedListener,
    DocumentCoordinator.OnDocumentVisibleListener {

    /**
     * Supplies the coordinator whose document-visible events this listener also receives through
     * OnDocumentVisibleListener.
     */
    fun onDocumentCoordinatorAttached(documentCoordinator: DocumentCoordinator)

    fun onRedactionFinished()

    fun isRedacting(): Boolean

    /** Called after a new document has been loaded. */
    fun onDocumentLoaded(document: PdfDocument)
}
