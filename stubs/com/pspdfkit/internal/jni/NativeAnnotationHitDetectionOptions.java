// Stand-in for the PDF SDK's hit query options (no registry serves the SDK): the kinds to hit (empty: all), the smallest size a hit area gets, and whether the top-most hit comes first.
package com.pspdfkit.internal.jni;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class NativeAnnotationHitDetectionOptions {

    @NonNull final ArrayList<NativeAnnotationType> types;
    final float minSize;
    final boolean topmostFirst;

    public NativeAnnotationHitDetectionOptions(@NonNull ArrayList<NativeAnnotationType> types, float minSize, boolean topmostFirst) {
        this.types = types;
        this.minSize = minSize;
        this.topmostFirst = topmostFirst;
    }
}
