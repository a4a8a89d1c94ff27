/*
 * Bridges a PdfUiFragment to Compose. Document, save, page and zoom events go to DocumentListener
 * callbacks, annotation selection events go to the AnnotationListener, and scroll state and
 * immersive mode go to the UiListener. For each document event, a callback that is set replaces
 * the superclass behaviour, and one left null falls back to it. The listener fields are plain vars
 * that can be swapped at any time. The selection, deselection, scroll and immersive hooks are
 * attached only in onDocumentLoaded, so those events arrive only after a document has loaded.
 */
package com.pspdfkit.internal.jetpack.compose

import android.graphics.PointF
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.configuration.AnnotationConfigurationRegistry
import com.pspdfkit.document.DocumentSaveOptions
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.jetpack.compose.interactors.AnnotationListener
import com.pspdfkit.jetpack.compose.interactors.DocumentConnection
import com.pspdfkit.jetpack.compose.interactors.DocumentListener
import com.pspdfkit.jetpack.compose.interactors.UiListener
import com.pspdfkit.listeners.scrolling.DocumentScrollListener
import com.pspdfkit.listeners.scrolling.ScrollState
import com.pspdfkit.ui.ImmersiveModeCallback
import com.pspdfkit.ui.PdfUi
import com.pspdfkit.ui.PdfUiFragment
import com.pspdfkit.ui.special_mode.controller.AnnotationSelectionController
import com.pspdfkit.ui.special_mode.manager.AnnotationManager

/**
 * Compose specific PdfUiFragment which implements the [DocumentConnection] and proxies all required events.
 */
internal class ComposePdfUiFragment : PdfUiFragment(), DocumentConnection,
    ImmersiveModeCallback,
    DocumentScrollListener {

    /**
     * Runs at the very start of onDocumentLoaded, before the document listener and the hook
     * registrations.
     */
    var documentLoadedAction: () -> Unit = {}
    var toolbarVisibilityListener: (Boolean) -> Unit = {}
    /**
     * Exposed through DocumentConnection; it reads toolbarVisibilityListener at call time, so
     * replacing that var later still takes effect.
     */
    override val showToolbarMenu: (Boolean) -> Unit = { toolbarVisibilityListener(it) }
    var documentListener: DocumentListener = DocumentListener()
    var annotationListener: AnnotationListener = AnnotationListener()
    var uiListener: UiListener = UiListener()

    // Forwards preparation, selection and selection-finished events to the annotation listener.
    private val annotationSelectedListener: AnnotationManager.OnAnnotationSelectedListener =
        AnnotationSelectedListenerAdapter(
            { controller, annotation, fromUser -> shouldPrepareAnnotationSelection(controller, annotation, fromUser) },
            { annotation, fromUser -> notifyAnnotationSelected(annotation, fromUser) },
            { annotations, fromUser -> notifyAnnotationSelectionFinished(annotations, fromUser) },
        )

    private val annotationDeselectedListener = AnnotationManager.OnAnnotationDeselectedListener { annotation: Annotation, fromUser: Boolean ->
        notifyAnnotationDeselected(annotation, fromUser)
    }

    override fun isImmersiveModeEnabled(isImmersive: Boolean) {
        uiListener.onImmersiveModeEnabled?.invoke(isImmersive)
    }

    override fun getPdfUI(): PdfUi = this

    /**
     * Uses requirePdfFragment, unlike addAnnotationToPage below, which silently does nothing when
     * pdfFragment is null.
     */
    override fun getAnnotationConfigurationRegistry(): AnnotationConfigurationRegistry {
        return requirePdfFragment().annotationConfiguration
    }

    override fun addAnnotationToPage(annotation: Annotation, selectImmediately: Boolean) {
        pdfFragment?.addAnnotationToPage(
            annotation,
            selectImmediately,
        )
    }

    // Document
    override fun onDocumentClick(): Boolean {
        // ?.invoke yields null only when the callback is unset, and the elvis then falls back to
        // super. A set callback's Boolean is returned even when it is false.
        return documentListener.onDocumentClick?.invoke() ?: super.onDocumentClick()
    }

    override fun onDocumentLoadFailed(exception: Throwable) {
        // For Unit-returning callbacks, invoke returns Unit rather than null, so super runs only
        // when the callback is unset.
        documentListener.onDocumentLoadFailed?.invoke(exception) ?: super.onDocumentLoadFailed(exception)
    }

    override fun onDocumentLoaded(document: PdfDocument) {
        documentLoadedAction()

        documentListener.onDocumentLoaded?.invoke(document) ?: super.onDocumentLoaded(document)

        // These registrations repeat on every call of onDocumentLoaded; before the first call, no
        // selection, deselection, scroll or immersive events reach the listeners.
        requirePdfFragment().addOnAnnotationSelectedListener(annotationSelectedListener)
        requirePdfFragment().addOnAnnotationDeselectedListener(annotationDeselectedListener)

        requirePdfFragment().addDocumentScrollListener(this)
        implementation.setImmersiveModeCallback(this)
    }

    override fun onDocumentSave(
        document: PdfDocument,
        saveOptions: DocumentSaveOptions,
    ): Boolean {
        // Whenever onDocumentSave is set, its Boolean replaces the superclass decision.
        return documentListener.onDocumentSave?.invoke(document, saveOptions) ?: super.onDocumentSave(document, saveOptions)
    }

    override fun onDocumentSaveFailed(document: PdfDocument, exception: Throwable) {
        documentListener.onDocumentSaveFailed?.invoke(document, exception)
            ?: super.onDocumentSaveFailed(document, exception)
    }

    override fun onDocumentSaved(document: PdfDocument) {
        documentListener.onDocumentSaved?.invoke(document) ?: super.onDocumentSaved(document)
    }

    override fun onDocumentSaveCancelled(document: PdfDocument?) {
        documentListener.onDocumentSaveCancelled?.invoke(document) ?: super.onDocumentSaveCancelled(document)
    }

    /**
     * Raw scroll offsets are ignored; only scroll state changes reach the UiListener, via
     * onScrollStateChanged.
     */
    override fun onDocumentScrolled(currX: Int, currY: Int, maxX: Int, maxY: Int, extendX: Int, extendY: Int) {}

    override fun onDocumentZoomed(document: PdfDocument, pageIndex: Int, scaleFactor: Float) {
        documentListener.onDocumentZoomed?.invoke(document, pageIndex, scaleFactor)
            ?: super.onDocumentZoomed(document, pageIndex, scaleFactor)
    }

    override fun onPageChanged(document: PdfDocument, pageIndex: Int) {
        documentListener.onPageChanged?.invoke(document, pageIndex) ?: super.onPageChanged(document, pageIndex)
    }

    override fun onPageClick(
        document: PdfDocument,
        pageIndex: Int,
        motionEvent: MotionEvent?,
        pointF: PointF?,
        clickedAnnotation: Annotation?,
    ): Boolean {
        return documentListener.onPageClick
            ?.invoke(document, pageIndex, motionEvent, pointF, clickedAnnotation)
            ?: super.onPageClick(document, pageIndex, motionEvent, pointF, clickedAnnotation)
    }

    override fun onPageUpdated(document: PdfDocument, pageIndex: Int) {
        documentListener.onPageUpdated?.invoke(document, pageIndex) ?: super.onPageUpdated(document, pageIndex)
    }

    override fun onScrollStateChanged(state: ScrollState) {
        uiListener.onDocumentScroll?.invoke(state)
    }

    override fun setPageIndex(pageIndex: Int) {
        // The index is applied only once the inner PdfFragment has reached at least CREATED.
        // Otherwise, or when there is no fragment, the call is dropped rather than queued.
        if (pdfFragment?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true) {
            pdfFragment?.setPageIndex(pageIndex)
        }
    }

    private fun shouldPrepareAnnotationSelection(
        controller: AnnotationSelectionController,
        annotation: Annotation,
        fromUser: Boolean,
    ): Boolean {
        // With no callback set, selection proceeds by default (true); a callback can return false
        // to stop it.
        return annotationListener.onPrepareAnnotationSelection?.invoke(controller, annotation, fromUser) ?: true
    }

    private fun notifyAnnotationSelected(annotation: Annotation, fromUser: Boolean) {
        annotationListener.onAnnotationSelected?.invoke(annotation, fromUser)
    }

    private fun notifyAnnotationSelectionFinished(annotations: List<Annotation>, fromUser: Boolean) {
        annotationListener.onAnnotationSelectionFinished?.invoke(annotations, fromUser)
    }

    private fun notifyAnnotationDeselected(annotation: Annotation, fromUser: Boolean) {
        annotationListener.onAnnotationDeselected?.invoke(annotation, fromUser)
    }
}
