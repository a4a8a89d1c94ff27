// Stand-in for the PDF SDK's engine-side annotation record (no registry serves the SDK; the engine is not rebuilt): its id and where it lies on the page.
package com.pspdfkit.internal.jni;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public final class NativeAnnotation {

    private final long identifier;
    @NonNull private final RectF boundingBox;

    public NativeAnnotation(long identifier, @NonNull RectF boundingBox) {
        this.identifier = identifier;
        this.boundingBox = boundingBox;
    }

    public long getIdentifier() {
        return identifier;
    }

    /** In PDF page coordinates. */
    @NonNull
    public RectF getBoundingBox() {
        return boundingBox;
    }
}
