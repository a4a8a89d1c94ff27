// Stand-in for the PDF SDK's highlight annotation (no registry serves the SDK): a colour wash over the given rectangles.
package com.pspdfkit.annotations;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.List;

public class HighlightAnnotation extends BaseRectsAnnotation {

    public HighlightAnnotation(int pageIndex, @NonNull List<RectF> rects) {
        super(pageIndex, rects);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.HIGHLIGHT;
    }
}
