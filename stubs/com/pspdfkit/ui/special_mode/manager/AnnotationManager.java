// Stand-in for the PDF SDK's annotation selection listeners (no registry serves the SDK): the stand-in viewer selects no annotations, so they are registered but never called.
package com.pspdfkit.ui.special_mode.manager;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.special_mode.controller.AnnotationSelectionController;

import java.util.List;

public interface AnnotationManager {

    interface OnAnnotationSelectedListener {
        /** Whether the annotation may be selected. */
        boolean onPrepareAnnotationSelection(@NonNull AnnotationSelectionController controller, @NonNull Annotation annotation, boolean annotationCreated);

        void onAnnotationSelected(@NonNull Annotation annotation, boolean annotationCreated);

        /** Called once with all annotations selected by one action. */
        void onAnnotationSelectionFinished(@NonNull List<Annotation> annotations, boolean annotationCreated);
    }

    interface OnAnnotationDeselectedListener {
        void onAnnotationDeselected(@NonNull Annotation annotation, boolean reselected);
    }
}
