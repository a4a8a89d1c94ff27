// Stand-in for the PDF SDK's engine-side document (no registry serves the SDK; the engine is not rebuilt): hit tests annotation records by their bounding boxes.
package com.pspdfkit.internal.jni;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;

public final class NativeDocument {

    /**
     * The annotations whose bounding box, grown to at least the options' size, meets the rectangle;
     * later annotations lie on top, so with topmostFirst they come first.
     */
    @NonNull
    public ArrayList<NativeAnnotation> filterAndSortAnnotationsAtPdfRect(@NonNull ArrayList<NativeAnnotation> annotations,
                                                                         @NonNull RectF rect,
                                                                         @NonNull NativeAnnotationHitDetectionOptions options) {
        ArrayList<NativeAnnotation> hits = new ArrayList<>();
        for (NativeAnnotation annotation : annotations) {
            RectF box = new RectF(annotation.getBoundingBox());
            box.sort();
            float growX = Math.max(0, options.minSize - box.width()) / 2;
            float growY = Math.max(0, options.minSize - box.height()) / 2;
            box.inset(-growX, -growY);
            if (RectF.intersects(box, rect)) {
                hits.add(annotation);
            }
        }
        if (options.topmostFirst) {
            Collections.reverse(hits);
        }
        return hits;
    }
}
