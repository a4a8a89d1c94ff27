package com.pspdfkit.internal.annotations.drawing;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.StampAnnotation;

import java.util.Locale;

/**
 * Shapes and text layout of stamp drawings.
 */
final class GlobalStatusBarDataSource {

    /** Text sizes are tried down to this size, in sp. */
    private static final float MIN_TEXT_SIZE_SP = 4f;
    private static final float MAX_TEXT_SIZE_SP = 200f;

    private GlobalStatusBarDataSource() {
    }

    /**
     * The tag shape of signature stamps: a rounded box whose left side points left. With an inset
     * the path also holds the inner contour, so EVEN_ODD filling gives a border of that width.
     */
    @NonNull
    static Path roundedPath(@NonNull RectF rect, float rx, float ry, float inset) {
        Path path = new Path();
        addTagContour(path, rect, rx, ry);
        path.setFillType(Path.FillType.EVEN_ODD);
        if (inset > 0) {
            RectF inner = new RectF(rect);
            inner.inset(inset, inset);
            if (inner.width() > 0 && inner.height() > 0) {
                addTagContour(path, inner, Math.max(0, rx - inset), Math.max(0, ry - inset));
            }
        }
        return path;
    }

    private static void addTagContour(@NonNull Path path, @NonNull RectF rect, float rx, float ry) {
        float point = Math.min(rect.height() / 2, rect.width() / 5);
        path.moveTo(rect.left, rect.centerY());
        path.lineTo(rect.left + point, rect.top);
        path.lineTo(rect.right - rx, rect.top);
        path.quadTo(rect.right, rect.top, rect.right, rect.top + ry);
        path.lineTo(rect.right, rect.bottom - ry);
        path.quadTo(rect.right, rect.bottom, rect.right - rx, rect.bottom);
        path.lineTo(rect.left + point, rect.bottom);
        path.close();
    }

    /** A check mark in a 100 x 100 box, y pointing up. */
    @NonNull
    static Path acceptedPath() {
        Path path = new Path();
        path.moveTo(5, 50);
        path.lineTo(35, 15);
        path.lineTo(95, 85);
        path.lineTo(85, 95);
        path.lineTo(35, 35);
        path.lineTo(15, 60);
        path.close();
        return path;
    }

    /** A cross in a 100 x 100 box, y pointing up. */
    @NonNull
    static Path rejectedPath() {
        Path path = new Path();
        path.moveTo(15, 5);
        path.lineTo(50, 40);
        path.lineTo(85, 5);
        path.lineTo(95, 15);
        path.lineTo(60, 50);
        path.lineTo(95, 85);
        path.lineTo(85, 95);
        path.lineTo(50, 60);
        path.lineTo(15, 95);
        path.lineTo(5, 85);
        path.lineTo(40, 50);
        path.lineTo(5, 15);
        path.close();
        return path;
    }

    /** The stamp's title, else the name of its kind, in capitals. */
    @NonNull
    static String stampText(@NonNull StampAnnotation stamp) {
        String text = stamp.getTitle();
        if (text == null && stamp.getStampType() != null) {
            text = stamp.getStampType().getName();
        }
        return text == null ? "" : text.toUpperCase(Locale.getDefault());
    }

    static int stampColor(@NonNull StampAnnotation stamp) {
        return stamp.getColor();
    }

    /** The largest text size, in px, at which the text fits into width x height. */
    static float fitTextSize(@NonNull String text, @NonNull Paint paint, float width, float height, @NonNull DisplayMetrics displayMetrics) {
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, displayMetrics);
        float size = Math.max(min, Math.min(height, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MAX_TEXT_SIZE_SP, displayMetrics)));
        Paint measure = new Paint(paint);
        measure.setTextSize(size);
        float textWidth = measure.measureText(text);
        if (textWidth > width && textWidth > 0) {
            size = Math.max(min, size * width / textWidth);
        }
        return size;
    }

    /**
     * Centres the text in the rect: afterwards the rect's left edge is where the text starts and
     * its bottom is the text's baseline.
     */
    static void setTextToFit(@NonNull String text, @NonNull RectF rect, @NonNull Paint paint) {
        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        float textWidth = paint.measureText(text);
        float left = rect.centerX() - textWidth / 2;
        float baseline = rect.centerY() + textBounds.height() / 2f - textBounds.bottom;
        rect.set(left, baseline - textBounds.height(), left + textWidth, baseline);
    }
}
