package com.pspdfkit.internal.views.page.helpers;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.LicenseManager;
import com.pspdfkit.internal.jni.NativeLicenseFeatures;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/** List of annotation types that are supported for interaction and rendering in the UI. */
public class SupportedAnnotationTypes {

    /**
     * Types outside this set are never enabled, whatever the license.
     */
    @NonNull
    public static final EnumSet<AnnotationType> supportedTypes =
            EnumSet.of(AnnotationType.HIGHLIGHT, AnnotationType.STRIKEOUT, AnnotationType.UNDERLINE,
                    AnnotationType.SQUIGGLY, AnnotationType.FREETEXT,
                    AnnotationType.NOTE, AnnotationType.STAMP, AnnotationType.INK, AnnotationType.LINE,
                    AnnotationType.SQUARE, AnnotationType.CIRCLE, AnnotationType.POLYGON,
                    AnnotationType.POLYLINE, AnnotationType.FILE, AnnotationType.SOUND, AnnotationType.WIDGET,
                    AnnotationType.REDACT);

    /** List of annotations that will always be enabled for interaction, regardless of the license. */
    @NonNull
    public static final EnumSet<AnnotationType> baseTypes =
            EnumSet.of(AnnotationType.NOTE, AnnotationType.FILE, AnnotationType.SOUND);

    /**
     * Pick supported annotation from given list.
     *
     * @param annotations Annotations to filter.
     * @return List of of filtered annotations.
     */
    @NonNull
    public static List<Annotation> filterSupported(@NonNull final List<Annotation> annotations) {
        final List<Annotation> resultAnnotations = new ArrayList<>(annotations.size());

        for (final Annotation annotation : annotations) {
            // Input order is kept in the result.
            if (isSupported(annotation)) {
                resultAnnotations.add(annotation);
            }
        }

        return resultAnnotations;
    }

    /**
     * Filters the set of {@link AnnotationType}s to only include those types that are enabled by the current license. Annotation
     * types that are in the `baseTypes` set will always be included.
     *
     * @param types The set of {@link AnnotationType}s to filter.
     * @return The set of enabled {@link AnnotationType}s.
     */
    @NonNull
    public static EnumSet<AnnotationType> filterEnabledTypes(@NonNull final EnumSet<AnnotationType> types) {
        // Base types are added after the loop, so the result can include types the input did not
        // hold. An empty input yields exactly baseTypes.
        EnumSet<AnnotationType> annotationTypes = EnumSet.noneOf(AnnotationType.class);
        for (final AnnotationType type : types) {
            if (isEnabled(type)) {
                annotationTypes.add(type);
            }
        }

        // Add the base types which are always allowed.
        annotationTypes.addAll(baseTypes);

        return annotationTypes;
    }

    /**
     * Determine whether an annotation is supported.
     *
     * @param annotation Annotation to check.
     * @return true, if the annotation type is enabled, false otherwise.
     */
    public static boolean isSupported(@NonNull final Annotation annotation) {
        // This checks isEnabled, so the result depends on the current license.
        return isEnabled(annotation.getType());
    }

    /**
     * Collects the types of the given set for which {@link #isTypeSupported(AnnotationType)} returns false.
     *
     * @return A set of note, file, free text and sound types found in the given set.
     */
    @NonNull
    public static EnumSet<AnnotationType> filterUnsupportedTypes(@NonNull final EnumSet<AnnotationType> types) {
        EnumSet<AnnotationType> annotationTypes = EnumSet.noneOf(AnnotationType.class);
        for (final AnnotationType type : types) {
            // The output is always a subset of NOTE, FILE, FREETEXT and SOUND.
            if (!isTypeSupported(type)) {
                annotationTypes.add(type);
            }
        }

        return annotationTypes;
    }

    /**
     * Determine whether the given {@link AnnotationType} is enabled for interaction in our UI.
     *
     * @param type The annotation type to check.
     * @return True, if the annotation type is enabled, {@code false} otherwise.
     */
    public static boolean isEnabled(@NonNull AnnotationType type) {
        // Check if editing is restricted by the allowed type list.
        if (!supportedTypes.contains(type)) {
            return false;
        }

        // These types are always allowed.
        if (baseTypes.contains(type)) {
            return true;
        }

        // Widgets depend on the forms license feature alone. Every other supported type outside
        // baseTypes needs a valid license.
        if (type == AnnotationType.WIDGET) {
            return LicenseManager.getInstance().hasLicenseFeature(NativeLicenseFeatures.ACRO_FORMS);
        } else {
            return LicenseManager.getInstance().isLicenseValid();
        }
    }

    /**
     * Determine whether the given annotation type is supported.
     *
     * @param type The annotation type to check.
     * @return False for note, file, free text and sound annotations, {@code true} otherwise.
     */
    public static boolean isTypeSupported(@NonNull AnnotationType type) {
        // This ignores supportedTypes and the license, so a type outside supportedTypes still
        // returns true here.
        return type != AnnotationType.NOTE
                && type != AnnotationType.FILE
                && type != AnnotationType.FREETEXT
                && type != AnnotationType.SOUND;
    }

    /**
     * Check if a given annotation is enabled while its type is not supported.
     *
     * @param annotation The annotation to check.
     * @return true, if an annotation type is enabled but not supported, false otherwise.
     */
    public static boolean isRestricted(@NonNull final Annotation annotation) {
        // NOTE, FILE and SOUND are always restricted because they are base types. FREETEXT is
        // restricted only while the license is valid.
        return isSupported(annotation) && !isTypeSupported(annotation.getType());
    }
}
