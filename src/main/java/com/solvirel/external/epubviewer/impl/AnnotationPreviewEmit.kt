/*
 * Wraps preview text and its start and end offsets in an AnnotationPreview, which takes the
 * offsets first, and emits it on the annotation preview flow.
 */
package com.solvirel.external.epubviewer.impl

import app.injection2.Log
import app.reader.epub.AnnotationPreview

/**
 * Emits a new annotation preview.
 */
suspend fun EpubViewerListener.annotationPreviewEmit(text: String, startOffset: Int, endOffset: Int) {
    Log.infoWithTag("EpubViewerListener", "PreviewMetadata char off: $text")
    _annotationPreviewFlow.emit(
        AnnotationPreview(
            startOffset, endOffset, text
        )
    )
}
