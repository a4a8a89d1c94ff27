// Stand-in for the PDF SDK's rendition action (no registry serves the SDK): plays the media of the screen annotation it names by object number.
package com.pspdfkit.annotations.actions;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.ScreenAnnotation;
import com.pspdfkit.internal.model.InternalPdfDocument;

import io.reactivex.rxjava3.core.Maybe;

import java.util.EnumSet;

public class RenditionAction extends Action {

    private final int screenAnnotationObjectNumber;

    public RenditionAction(int screenAnnotationObjectNumber) {
        this.screenAnnotationObjectNumber = screenAnnotationObjectNumber;
    }

    /** The named screen annotation of the document, looked up on subscription; empty when there is none. */
    public Maybe<ScreenAnnotation> getScreenAnnotationAsync(InternalPdfDocument document) {
        return Maybe.fromCallable(() -> {
            for (Annotation annotation : document.getAnnotationProvider().getAllAnnotationsOfType(EnumSet.allOf(AnnotationType.class))) {
                if (annotation instanceof ScreenAnnotation && annotation.getObjectNumber() == screenAnnotationObjectNumber) {
                    return (ScreenAnnotation) annotation;
                }
            }
            return null;
        });
    }
}
