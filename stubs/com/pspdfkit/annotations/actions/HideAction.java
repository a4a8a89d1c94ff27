// Stand-in for the PDF SDK's hide action (no registry serves the SDK): shows or hides the annotations it names by their object numbers.
package com.pspdfkit.annotations.actions;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.model.InternalPdfDocument;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class HideAction extends Action {

    private final List<Integer> annotationObjectNumbers;
    private final boolean hide;

    public HideAction(List<Integer> annotationObjectNumbers, boolean hide) {
        this.annotationObjectNumbers = new ArrayList<>(annotationObjectNumbers);
        this.hide = hide;
    }

    /** True to hide the annotations, false to show them. */
    public boolean shouldHide() {
        return hide;
    }

    /** The named annotations of the document, looked up on subscription. */
    public Observable<List<Annotation>> getAnnotationsAsync(InternalPdfDocument document) {
        return Observable.fromCallable(() -> {
            List<Annotation> annotations = new ArrayList<>();
            for (Annotation annotation : document.getAnnotationProvider().getAllAnnotationsOfType(EnumSet.allOf(AnnotationType.class))) {
                if (annotationObjectNumbers.contains(annotation.getObjectNumber())) {
                    annotations.add(annotation);
                }
            }
            return annotations;
        });
    }
}
