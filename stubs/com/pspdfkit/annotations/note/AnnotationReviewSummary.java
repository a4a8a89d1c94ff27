// Stand-in for the PDF SDK's review summary of an annotation (no registry serves the SDK): the stand-in viewer keeps no review states, so none is ever made.
package com.pspdfkit.annotations.note;

public final class AnnotationReviewSummary {

    private AnnotationReviewSummary() {
    }
}
