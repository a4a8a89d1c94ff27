package com.pspdfkit.jetpack.compose.interactors

import android.graphics.PointF
import android.view.MotionEvent
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.document.DocumentSaveOptions
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.internal.jetpack.compose.ComposeDocumentManager
import com.pspdfkit.listeners.scrolling.ScrollState
import com.pspdfkit.ui.special_mode.controller.AnnotationSelectionController

/**
 * The listeners that a document view hands its document, annotation and UI events to.
 */
public interface DocumentManager {
    public val documentListener: DocumentListener
    public val annotationListener: AnnotationListener
    public val uiListener: UiListener
}

/** A manager whose listeners handle nothing, so the view's own handling applies. */
public fun getDefaultDocumentManager(): DocumentManager =
    ComposeDocumentManager(DocumentListener(), AnnotationListener(), UiListener())

/**
 * Document events; a null callback leaves the event to the view. A callback that returns a
 * Boolean returns true when it handled the event.
 */
public class DocumentListener(
    public val onDocumentClick: (() -> Boolean)? = null,
    public val onDocumentLoadFailed: ((Throwable) -> Unit)? = null,
    public val onDocumentLoaded: ((PdfDocument) -> Unit)? = null,
    public val onDocumentSave: ((PdfDocument, DocumentSaveOptions) -> Boolean)? = null,
    public val onDocumentSaveFailed: ((PdfDocument, Throwable) -> Unit)? = null,
    public val onDocumentSaved: ((PdfDocument) -> Unit)? = null,
    public val onDocumentSaveCancelled: ((PdfDocument?) -> Unit)? = null,
    public val onDocumentZoomed: ((PdfDocument, Int, Float) -> Unit)? = null,
    public val onPageChanged: ((PdfDocument, Int) -> Unit)? = null,
    public val onPageClick: ((PdfDocument, Int, MotionEvent?, PointF?, Annotation?) -> Boolean)? = null,
    public val onPageUpdated: ((PdfDocument, Int) -> Unit)? = null,
)

/** Annotation selection events; a null callback leaves the event to the view. */
public class AnnotationListener(
    public val onPrepareAnnotationSelection: ((AnnotationSelectionController, Annotation, Boolean) -> Boolean)? = null,
    public val onAnnotationSelected: ((Annotation, Boolean) -> Unit)? = null,
    public val onAnnotationSelectionFinished: ((List<Annotation>, Boolean) -> Unit)? = null,
    public val onAnnotationDeselected: ((Annotation, Boolean) -> Unit)? = null,
)

/** UI events of the document view. */
public class UiListener(
    public val onImmersiveModeEnabled: ((Boolean) -> Unit)? = null,
    public val onDocumentScroll: ((ScrollState) -> Unit)? = null,
)
