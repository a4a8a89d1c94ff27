package com.pspdfkit.internal.views.page.helpers;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;

import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.core.NativeScaleConverter;
import com.pspdfkit.internal.jni.NativeAnnotationHitDetectionOptions;
import com.pspdfkit.internal.jni.NativeAnnotationType;
import com.pspdfkit.internal.model.InternalPdfDocument;
import com.pspdfkit.internal.utilities.CollectionUtils;
import com.pspdfkit.internal.utilities.DocumentDecryptor;
import com.pspdfkit.internal.utilities.ViewPointConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/** Annotation hit tester used to determine whether an annotation was touched or not. */
public class AnnotationHitTester {
    private final InternalPdfDocument pageModel;

    /**
     * This is kept in pixels and scaled through the view matrix on every query, so it follows the
     * current zoom.
     */
    private final int minTouchSize;
    @NonNull private final EnumSet<AnnotationType> excludedTypes;

    @NonNull private List<? extends Annotation> annotations = Collections.emptyList();
    /**
     * This is filled from setAnnotations and passed along when native hit results are turned back
     * into annotations.
     */
    @NonNull private final LongSparseArray annotationsById = new LongSparseArray();

    // This is a memoization for the last hit test.
    @NonNull private final PointF lastPoint = new PointF();
    /**
     * This holds every hit for lastPoint, unfiltered, so both single-hit and all-hit queries can
     * be answered from it.
     */
    @NonNull private final List<Annotation> cachedHits = new ArrayList<>();

    // For performance, things gets instantiated here once.
    private static final ArrayList<NativeAnnotationType> nativeTypes = new ArrayList<>();

    /**
     * @param excludedTypes Annotation types that should never be hit; may be {@code null}.
     */
    public AnnotationHitTester(
            @NonNull Context context,
            InternalPdfDocument pageModel,
            EnumSet<AnnotationType> excludedTypes) {
        this(pageModel, context.getResources().getDimensionPixelSize(R.dimen.pspdf__min_editable_annotation_touch_size), excludedTypes);
    }

    /***
     * @param minTouchSize Minimum size of view, in pixels, that can be tapped by the user. Anything smaller would be too small and error prone.
     */
    public AnnotationHitTester(InternalPdfDocument pageModel, final int minTouchSize, EnumSet<AnnotationType> excludedTypes) {
        this.pageModel = pageModel;
        this.minTouchSize = minTouchSize;
        // The set is copied so later changes by the caller do not alter which types are excluded.
        // A null set excludes nothing.
        this.excludedTypes = excludedTypes == null ? EnumSet.noneOf(AnnotationType.class) : EnumSet.copyOf(excludedTypes);
    }

    /**
     * The private settings used to test whether an annotation is hittable or not.
     *
     * @param annotation The annotation to be hit tested.
     * @return Whether the annotation is hittable by the tester or not.
     */
    public boolean isHittable(@NonNull Annotation annotation) {
        boolean isOfAllowedType = !excludedTypes.contains(annotation.getType());
        return isOfAllowedType && DocumentDecryptor.isAnnotationHittable(annotation);
    }

    /**
     * Scales the minimum touch size using the matrix object passed in.
     *
     * @param pagePointToPdfViewPointMatrix Matrix transform from a point in the pdf page, to a point in the pdfView.
     * @return Scaled touch size for the given transform.
     */
    private float scaledTouchSize(Matrix pagePointToPdfViewPointMatrix) {
        return ViewPointConverter.scaleDimension(minTouchSize, pagePointToPdfViewPointMatrix);
    }

    /**
     * Finds all annotations that were hit by an event.
     *
     * @param event The touch event that annotations should be found with regards to.
     * @param annotationToPdfViewMatrix The transform between annotation coords to pdf view coords.
     * @return A list of annotation hits.
     */
    @NonNull
    public List<Annotation> findAnnotationsAt(
            @NonNull final MotionEvent event,
            @NonNull final Matrix annotationToPdfViewMatrix) {
        // This requests every hit, so callers such as AnnotationHitFilter can pick among all of
        // them.
        return findAnnotations(event.getX(), event.getY(), annotationToPdfViewMatrix, true);
    }

    /**
     * @return true if AnnotationHitTester contains Annotations and has a page model, false otherwise.
     */
    private boolean hasAnnotations() {
        // The constructors accept pageModel unchecked, so it may be null. Queries then return an
        // empty list instead of reaching the native document.
        return !annotations.isEmpty() && pageModel != null;
    }

    /**
     * Stores a reference to the given annotations and updates the HitTester cached annotations. This needs to be called each time the
     * annotations are changed to keep the HitTester in sync.
     */
    public void setAnnotations(@NonNull List<? extends Annotation> annotations) {
        // The list is stored by reference, not copied.
        this.annotations = annotations;

        for (Annotation annotation : annotations) {
            // Annotations without a native annotation are not passed to annotationsById.
            if (annotation.getInternal().getNativeAnnotation() != null) {
                annotationsById.put(annotation.getInternal().getNativeAnnotation().getIdentifier(), annotation);
            }
        }

        // Clearing the memo forces the next query to run again against the new annotations.
        synchronized (this) {
            this.lastPoint.set(0, 0);
            this.cachedHits.clear();
        }
    }

    /**
     * Finds which annotation was hit by an event, returns null if no annotation was hit.
     *
     * @param event The touch event that annotations should be found with regards to.
     * @param annotationToPdfViewMatrix The transform between annotation coords to pdf view coords.
     * @return an Annotation that was hit.
     */
    public Annotation findAnnotationAt(
            @NonNull final MotionEvent event,
            @NonNull final Matrix annotationToPdfViewMatrix) {
        return CollectionUtils.firstOrNull(findAnnotations(event.getX(), event.getY(), annotationToPdfViewMatrix, false));
    }

    @NonNull
    public List<Annotation> findAnnotationsInRect(@NonNull final RectF rect) {
        if (!hasAnnotations()) {
            return Collections.emptyList();
        } else {
            // A minimum size of 0 keeps the rectangle as given. Point queries pass the scaled
            // touch size instead.
            return queryAnnotationsAtRect(rect, 0f);
        }
    }

    /**
     * Finds all annotations that were hit by an event.
     *
     * @param x The x coordinate of the touch event in pdf view coordinates.
     * @param y The y coordinate of the touch event in pdf view coordinates.
     * @param annotationToPdfViewMatrix The transform between annotation coords to pdf view coords.
     * @param returnAll If true it returns all the annotations found, if false it only returns the top annotation found.
     * @return A list of annotation hits.
     */
    @NonNull
    public List<Annotation> findAnnotations(
            final float x,
            final float y,
            @NonNull final Matrix annotationToPdfViewMatrix,
            boolean returnAll) {
        if (!hasAnnotations()) {
            return Collections.emptyList();
        }

        // Translate the point of interest from view coordinates to pdf coordinates.
        final PointF tempPoint = new PointF(x, y);
        ViewPointConverter.transformPoint(tempPoint, annotationToPdfViewMatrix);

        // Use a 1x1 rect around the point so the hit rect is never empty.
        final RectF hitRect = new RectF(tempPoint.x, tempPoint.y, tempPoint.x + 1, tempPoint.y + 1);

        // Only the memo fields are guarded. The native query below runs outside the lock, so two
        // threads may both query the same point.
        synchronized (this) {
            // We compare this.lastPoint with the given point and if they are the same,
            // we return the last results.
            if (lastPoint.equals(tempPoint)) {
                return filterResults(this.cachedHits, returnAll);
            }
        }

        // The cache key is the point alone, not the matrix or this touch size.
        float scaledTouchSize = scaledTouchSize(annotationToPdfViewMatrix);
        List<Annotation> hits = queryAnnotationsAtRect(hitRect, scaledTouchSize);

        synchronized (this) {
            // Update last point with found values
            this.lastPoint.set(tempPoint);
            this.cachedHits.clear();
            this.cachedHits.addAll(hits);
            // filterResults copies or wraps the cache, so callers never receive the cache list
            // itself.
            return filterResults(cachedHits, returnAll);
        }
    }

    private List<Annotation> getAttachedAnnotations() {
        List<Annotation> attachedAnnotations = new ArrayList<>(annotations.size());
        for (Annotation annotation : annotations) {
            if (isHittable(annotation) && annotation.isAttached()) {
                attachedAnnotations.add(annotation);
            }
        }
        return attachedAnnotations;
    }

    List<Annotation> getAnnotationsInGroup(final String group) {
        // null means ungrouped, so selecting those makes little sense
        if (group == null) {
            return null;
        }

        // Only hittable, attached annotations can be group members.
        List<Annotation> annotationsInGroup = getAttachedAnnotations();
        List<Annotation> resultList = new ArrayList<>(annotationsInGroup.size());
        for (Annotation annotation : annotationsInGroup) {
            if (group.equals(annotation.getGroup())) {
                resultList.add(annotation);
            }
        }
        // Exactly one match gives null, but no match at all gives an empty list.
        if (resultList.size() == 1) {
            // needs to be more than 1 so that a group is formed
            return null;
        }
        return resultList;
    }

    /**
     * Queries and sorts annotations using native code.
     *
     * @param rectToTest Rectangle in PDF coordinates.
     * @param minSize Minimum size, in PDF points, that can be tapped by the user.
     * @return List of the annotation objects as sorted by the native hit detection.
     */
    @NonNull
    private List<Annotation> queryAnnotationsAtRect(final RectF rectToTest, final float minSize) {
        final List<Annotation> attachedAnnotations = getAttachedAnnotations();

        // The native call is skipped when no annotation is both hittable and attached.
        if (attachedAnnotations.isEmpty()) {
            return Collections.emptyList();
        }

        // Hit detection and annotation sorting is done natively.
        return NativeScaleConverter.fromNativeAnnotations(pageModel.getNativeDocument()
                .filterAndSortAnnotationsAtPdfRect(NativeScaleConverter.toNativeAnnotations(attachedAnnotations), rectToTest,
                new NativeAnnotationHitDetectionOptions(nativeTypes, minSize, true)), annotationsById);
    }

    /**
     * Filters a list of annotations, only returning the top hit if returnAll is false.
     */
    @NonNull
    private List<Annotation> filterResults(@NonNull List<Annotation> hits, boolean returnAll) {
        if (returnAll) {
            // Copy the list, as we return a new list
            return new ArrayList<>(hits);
        } else if (hits.size() != 0) {
            // The first entry is the top hit in the native sort order.
            return Collections.singletonList(hits.get(0));
        }

        return Collections.emptyList();
    }
}
