/*
 * Extends the shared annotation view manager so that stamp annotations carrying a bitmap are shown
 * by an InstantStampAnnotationView rather than the default view. Creation takes these views from a
 * local pool, and recycling puts them back into it. Every other annotation and every other view is
 * handed to the superclass. The matching check uses the same stamp-with-bitmap test as creation,
 * so a reused view is accepted only when it is the kind creation would pick.
 */
package com.pspdfkit.internal.instant.views.annotations

import android.content.Context
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.StampAnnotation
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.instant.ui.InstantPdfFragment
import com.pspdfkit.internal.utilities.recycler.RecyclerPool
import com.pspdfkit.internal.views.annotations.AnnotationViewManager
import com.pspdfkit.internal.views.annotations.ControllerComponent
import com.pspdfkit.ui.rendering.AnnotationOverlayRenderStrategy

internal class InstantAnnotationViewManager(context: Context, fragment: InstantPdfFragment, configuration: PdfConfiguration) :
    AnnotationViewManager(context, fragment, configuration) {
    /**
     * This pool holds only Instant stamp views; recycleAnnotationView fills it and
     * createAnnotationView draws from it.
     */
    private val annotationViewPool = RecyclerPool<InstantStampAnnotationView>(3)

    override fun createAnnotationView(
        annotation: Annotation,
        annotationRenderStrategy: AnnotationOverlayRenderStrategy.Strategy,
    ): ControllerComponent<*> {
        // The check runs before the type branch, so creating a view for any annotation, stamp or
        // not, throws while no document is loaded.
        val document = pdfFragment.document ?: throw IllegalStateException("Annotation view can be created only while document is loaded!")
        val isStampAnnot = annotation.type == AnnotationType.STAMP

        return if (isStampAnnot && (annotation as StampAnnotation).hasBitmap()) {
            annotationViewPool[{ createStampView(document) }].apply {
                this.annotation = annotation
                // Platform-rendered views are tracked in attachedViews, and recycleAnnotationView
                // removes them again when the view goes back to the pool.
                if (isPlatformRenderedView(this)) {
                    attachedViews.add(this)
                }
            }
        } else {
            super.createAnnotationView(annotation, annotationRenderStrategy)
        }
    }

    override fun recycleAnnotationView(annotationView: ControllerComponent<*>) {
        if (annotationView is InstantStampAnnotationView) {
            annotationViewPool.put(annotationView)
            attachedViews.remove(annotationView)
        } else {
            super.recycleAnnotationView(annotationView)
        }
    }

    private fun createStampView(document: PdfDocument): InstantStampAnnotationView =
        InstantStampAnnotationView(context, configuration, document)

    override fun isViewMatchingAnnotation(annotationView: ControllerComponent<*>): Boolean {
        val annotation = annotationView.annotation ?: return false

        // A stamp that has lost its bitmap fails this test and falls to the superclass, so an
        // InstantStampAnnotationView is no longer accepted for it.
        return if (annotation.type == AnnotationType.STAMP && (annotation as StampAnnotation).hasBitmap()) {
            annotationView is InstantStampAnnotationView
        } else {
            super.isViewMatchingAnnotation(annotationView)
        }
    }
}
