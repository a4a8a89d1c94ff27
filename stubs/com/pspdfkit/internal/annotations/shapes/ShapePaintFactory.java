// Stand-in for the PDF SDK's shape paints (no registry serves the SDK): the paint shape outlines are stroked with.
package com.pspdfkit.internal.annotations.shapes;

import android.graphics.Paint;

public final class ShapePaintFactory {

    private ShapePaintFactory() {
    }

    /** An anti-aliased stroke paint with round ends. */
    public static Paint createPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }
}
