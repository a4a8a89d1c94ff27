// Stand-in for the PDF SDK's underline annotation (no registry serves the SDK): a line under text over the given rectangles.
package com.pspdfkit.annotations;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.List;

public class UnderlineAnnotation extends BaseRectsAnnotation {

    public UnderlineAnnotation(int pageIndex, @NonNull List<RectF> rects) {
        super(pageIndex, rects);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.UNDERLINE;
    }
}
