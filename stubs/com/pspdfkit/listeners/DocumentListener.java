// Stand-in for the PDF SDK's document events (no registry serves the SDK): loading, page changes, taps and saving.
package com.pspdfkit.listeners;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PdfDocument;

public interface DocumentListener {

    default void onDocumentLoaded(PdfDocument document) {
    }

    default void onDocumentLoadFailed(Throwable exception) {
    }

    /** pagePosition is in PDF points; true when the tap was handled. */
    default boolean onPageClick(PdfDocument document, int pageIndex, MotionEvent event, PointF pagePosition, Annotation clickedAnnotation) {
        return false;
    }

    /** A tap on the document outside any page; true when handled. The stand-in viewer sends taps to its pages only. */
    default boolean onDocumentClick() {
        return false;
    }

    /** The zoom of a page changed; the stand-in viewer has no zoom and never calls it. */
    default void onDocumentZoomed(PdfDocument document, int pageIndex, float scaleFactor) {
    }

    default void onPageUpdated(PdfDocument document, int pageIndex) {
    }

    /** False keeps the document from being saved. */
    default boolean onDocumentSave(PdfDocument document, DocumentSaveOptions saveOptions) {
        return true;
    }

    default void onDocumentSaved(PdfDocument document) {
    }

    default void onDocumentSaveFailed(PdfDocument document, Throwable exception) {
    }

    default void onDocumentSaveCancelled(PdfDocument document) {
    }

    default void onPageChanged(PdfDocument document, int pageIndex) {
    }
}
