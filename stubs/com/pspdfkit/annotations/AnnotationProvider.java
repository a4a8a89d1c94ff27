// Stand-in for the PDF SDK's annotation store of a document (no registry serves the SDK); the stand-in viewer reads no annotations.
package com.pspdfkit.annotations;

import com.pspdfkit.internal.undo.annotations.EditRecorder;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public interface AnnotationProvider {

    /** The document's annotations of the given types. */
    List<Annotation> getAllAnnotationsOfType(EnumSet<AnnotationType> types);

    /** The page's annotations in drawing order, read on subscription. */
    default Single<List<Annotation>> getAnnotationsAsync(int pageIndex) {
        return Single.fromCallable(() -> {
            List<Annotation> annotations = new ArrayList<>();
            for (Annotation annotation : getAllAnnotationsOfType(EnumSet.allOf(AnnotationType.class))) {
                if (annotation.getPageIndex() == pageIndex) {
                    annotations.add(annotation);
                }
            }
            return annotations;
        });
    }

    /** The annotation's place in its page's drawing order (-1 when it isn't there), read on subscription. */
    default Single<Integer> getZIndexAsync(Annotation annotation) {
        return getAnnotationsAsync(annotation.getPageIndex()).map(annotations -> annotations.indexOf(annotation));
    }

    /** Moves the annotation to the given place in its page's drawing order. */
    Completable moveAnnotationAsync(Annotation annotation, int zIndex);

    void removeAnnotationFromPage(Annotation annotation);

    /** Runs the changes of block; the edits they make are handed to the recorder (for undo). The stand-in's providers make no edits. */
    default void runWithEditRecorder(EditRecorder recorder, Runnable block) {
        block.run();
    }

    /** Told when an annotation of the document is created, changed or removed. */
    interface OnAnnotationUpdatedListener {
    }
}
