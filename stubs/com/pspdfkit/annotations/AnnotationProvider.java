// Stand-in for the PDF SDK's annotation store of a document (no registry serves the SDK); the stand-in viewer reads no annotations.
package com.pspdfkit.annotations;

import java.util.EnumSet;
import java.util.List;

public interface AnnotationProvider {

    /** The document's annotations of the given types. */
    List<Annotation> getAllAnnotationsOfType(EnumSet<AnnotationType> types);

    /** Told when an annotation of the document is created, changed or removed. */
    interface OnAnnotationUpdatedListener {
    }
}
