// Stand-in for the PDF SDK's change of an annotation's review state (no registry serves the SDK): the stand-in viewer keeps no review states, so none is ever made.
package com.pspdfkit.annotations.note;

public final class AnnotationStateChange {

    private AnnotationStateChange() {
    }
}
