// Stand-in for the PDF SDK's strikeout annotation (no registry serves the SDK): a line through text over the given rectangles.
package com.pspdfkit.annotations;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.List;

public class StrikeOutAnnotation extends BaseRectsAnnotation {

    public StrikeOutAnnotation(int pageIndex, @NonNull List<RectF> rects) {
        super(pageIndex, rects);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.STRIKEOUT;
    }
}
