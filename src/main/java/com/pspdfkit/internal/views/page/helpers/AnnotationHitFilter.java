package com.pspdfkit.internal.views.page.helpers;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.utilities.DocumentDecryptor;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/** Filters AnnotationHitTester results by allowed types, selectability and an optional filter. */
public class AnnotationHitFilter {
    public interface AnnotationFilter {
        /**
         * @param annotation The annotation to use for determining whether a filter should be accepted or not
         */
        boolean accept(@NonNull Annotation annotation);
    }

    @NonNull private final AnnotationHitTester hitTester;

    /**
     * Null means no extra filtering.
     */
    private AnnotationFilter filter;
    /**
     * Every type is allowed until setAllowedTypes is called.
     */
    @NonNull private EnumSet<AnnotationType> allowedTypes = EnumSet.allOf(AnnotationType.class);

    public AnnotationHitFilter(@NonNull AnnotationHitTester hitTester) {
        this.hitTester = hitTester;
    }

    /**
     * Finds an annotation (based on the filter requirements) that was hit by an event, returns null if none was hit.
     *
     * @param event The touch event that annotations should be found with regards to.
     * @param annotationToPdfViewMatrix The transform between annotation coords to pdf view coords.
     * @param returnAll If true, annotations that are not selectable are accepted too.
     * @return an Annotation that was hit.
     */
    public @Nullable Annotation findAnnotationAt(
            @NonNull final MotionEvent event,
            @NonNull final Matrix annotationToPdfViewMatrix,
            boolean returnAll) {
        // This takes every hit, not just the top one. A top annotation that fails the filters
        // therefore gives way to the next one in hit order.
        List<Annotation> annotations = hitTester.findAnnotationsAt(event, annotationToPdfViewMatrix);
        for (Annotation annotation : annotations) {
            if (passesFilters(annotation, returnAll)) {
                return annotation;
            }
        }
        return null;
    }

    /**
     * Finds all annotations (based on the filter requirements) that were hit by an event.
     *
     * @param event The touch event that annotations should be found with regards to.
     * @param annotationToPdfViewMatrix The transform between annotation coords to pdf view coords.
     * @param returnAll If true, annotations that are not selectable are accepted too.
     * @return A list of annotation hits.
     */
    @NonNull
    public List<Annotation> findAnnotations(
            @NonNull final MotionEvent event,
            @NonNull final Matrix annotationToPdfViewMatrix,
            boolean returnAll) {
        List<Annotation> annotations = hitTester.findAnnotationsAt(event, annotationToPdfViewMatrix);
        List<Annotation> results = new ArrayList<>(annotations.size());
        for (Annotation annotation : annotations) {
            if (passesFilters(annotation, returnAll)) {
                results.add(annotation);
            }
        }
        return results;
    }

    /**
     * Only tests whether an annotation will be hit by the current settings of the underlying hit tester.
     *
     * @param annotation The annotation to be hit tested.
     * @return Whether the annotation is hittable.
     */
    public boolean passesHitTest(@NonNull Annotation annotation) {
        return hitTester.isHittable(annotation);
    }

    /** @return the attached annotations that have the same group as the passed in annotation. */
    public List<Annotation> getAnnotationsInGroupOf(Annotation annotation) {
        // A null annotation gives null, the same as an ungrouped one.
        if (annotation == null) {
            return null;
        }
        return getAnnotationsInGroup(annotation.getGroup());
    }

    /**
     * @param group The group from which annotations should be returned | may be {@code null} in which case {@code null} is returned
     * @return Returns all attached annotations that match group parameter or {@code null} if exactly one annotation matches.
     */
    public List<Annotation> getAnnotationsInGroup(final String group) {
        return hitTester.getAnnotationsInGroup(group);
    }

    /**
     * Finds all annotations inside the given rectangle.
     *
     * @return A list of annotation hits.
     */
    @NonNull
    public List<Annotation> findAnnotationsInRect(@NonNull final RectF rect, boolean returnAll) {
        // Rectangle queries bypass the tester's point cache.
        List<Annotation> annotations = hitTester.findAnnotationsInRect(rect);
        List<Annotation> results = new ArrayList<>(annotations.size());
        for (final Annotation annotation : annotations) {
            if (passesFilters(annotation, returnAll)) {
                results.add(annotation);
            }
        }
        return results;
    }

    /**
     * The private settings used to test whether an annotation is selectable or not.
     *
     * @param annotation The annotation to be tested.
     * @return Whether the annotation is selectable or not.
     */
    public boolean isSelectable(@NonNull Annotation annotation) {
        // An annotation can be hittable yet not selectable, for example when it is detached or its
        // type is outside allowedTypes.
        return isTypeAllowed(annotation.getType()) && DocumentDecryptor.isAnnotationSelectable(annotation) && annotation.isAttached();
    }

    /**
     * Sets which kind of {@link AnnotationType} can be interacted with via the ui.
     */
    public void setAllowedTypes(@NonNull EnumSet<AnnotationType> types) {
        // The set is stored by reference, so later changes by the caller take effect on the next
        // check.
        allowedTypes = types;
    }

    private boolean isTypeAllowed(@NonNull final AnnotationType annotationType) {
        return allowedTypes.contains(annotationType);
    }

    public void setFilter(AnnotationFilter filter) {
        this.filter = filter;
    }

    private boolean passesFilters(@NonNull Annotation annotation, boolean returnAll) {
        boolean allowedByFilter = filter == null || filter.accept(annotation);
        // The custom filter runs first. With returnAll true, hittable annotations pass even when
        // not selectable. With false, they must also be selectable, which includes being attached
        // and of an allowed type.
        return allowedByFilter && passesHitTest(annotation) && (returnAll || isSelectable(annotation));
    }
}
