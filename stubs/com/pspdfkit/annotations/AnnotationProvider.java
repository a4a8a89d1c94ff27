// Stand-in for the PDF SDK's annotation store of a document (no registry serves the SDK); the stand-in viewer reads no annotations.
package com.pspdfkit.annotations;

public interface AnnotationProvider {

    /** Told when an annotation of the document is created, changed or removed. */
    interface OnAnnotationUpdatedListener {
    }
}
