package com.pspdfkit.internal.views.drawables;

import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Px;

/**
 * A rectangle drawable that can be used for drawing UI.
 */
public class OutlinedShapeDrawable extends GradientDrawable {

    /**
     * Creates new drawable.
     *
     * @param fillColor the main color of the rectangle.
     * @param width rectangle width.
     * @param height rectangle height.
     * @param strokePaint paint used as stroke for rectangle.
     */
    public OutlinedShapeDrawable(
        @ColorInt final int fillColor,
        @Px final int width,
        @Px final int height,
        @NonNull final Paint strokePaint) {
        this.setColor( fillColor );
        // Bounds start at the origin with the given pixel size.
        this.setBounds( 0, 0, width, height );
        // Only the stroke paint's width and color are used; the width is truncated to whole
        // pixels, so 1.5 becomes 1.
        this.setStroke( (int) strokePaint.getStrokeWidth(), strokePaint.getColor() );
    }

}
