// Stand-in for the PDF SDK's squiggly annotation (no registry serves the SDK): a wavy underline over the given rectangles.
package com.pspdfkit.annotations;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.List;

public class SquigglyAnnotation extends BaseRectsAnnotation {

    public SquigglyAnnotation(int pageIndex, @NonNull List<RectF> rects) {
        super(pageIndex, rects);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.SQUIGGLY;
    }
}
