package com.pspdfkit.internal.views.page.handler.utils;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.configuration.theming.AnnotationSelectionStyle;
import com.pspdfkit.internal.utilities.ThemeConfigurationUtils;

/** Draws guides to allow the user to snap to and magnetize to. */
public class SnapGuideRenderer {

    /** The path that is being drawn. */
    @NonNull private final Path path = new Path();

    /** The paint with which the guide will be drawn. */
    @NonNull private final Paint paint;

    /** The amount of allowance when snapping to a guide. */
    private final float snapAllowance;

    /** The length by which the snap line will be extended on each end. */
    private final float lineExtension;

    /**
     * Style and configuration are read once here, so later theme or configuration changes do not
     * reach an existing renderer.
     */
    public SnapGuideRenderer(@NonNull PdfConfiguration configuration) {
        AnnotationSelectionStyle selectionStyle = ThemeConfigurationUtils.getAnnotationThemeConfiguration();

        this.snapAllowance = configuration.getResizeGuideSnapAllowance();
        this.lineExtension = selectionStyle.guideLineIncrease;
        this.paint = new Paint();
        paint.setColor(selectionStyle.guideLineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(selectionStyle.guideLineWidth);
        // DashPathEffect takes alternating on and off lengths, so the configured list needs an
        // even count of at least two entries.
        final float[] intervals = new float[configuration.getGuideLineIntervals().size()];
        for (int i = 0; i < intervals.length; i++) {
            intervals[i] = configuration.getGuideLineIntervals().get(i);
        }
        paint.setPathEffect(new DashPathEffect(intervals, 0f));
    }

    /**
     * Resets the path that is being drawn, allowing fresh data to be computed in.
     */
    public void resetPath() {
        path.reset();
    }

    /**
     * Snaps the given point to the diagonal through the anchor point or returns the given point as-is if it is not close enough.
     *
     * <p>If a snap was done, this function also takes care of drawing the guide to the screen.
     *
     * <p>The given point is modified in place and returned.
     *
     * @param leftPoint The x coordinate of the anchor point.
     * @param topPoint  The y coordinate of the anchor point.
     * @param right     The point that the snap should be checked for.
     * @param zoomScale The current zoom that the viewport is at.
     * @return The given point, snapped if it was close to the guide.
     */
    @NonNull
    public PointF snapToGuide(float leftPoint, float topPoint, @NonNull PointF right, float zoomScale) {
        // The allowance is divided by the zoom so snapping feels the same at any zoom. For
        // example, 10 at zoom 2 gives 5 page units.
        final float allowance = snapAllowance / zoomScale;
        if (allowance == 0f) {
            return right;
        }
        final float dx = right.x - leftPoint;
        final float dy = right.y - topPoint;
        // This snaps when the horizontal and vertical offsets differ by less than the allowance.
        // For example, dx 30 and dy -27 with an allowance of 5 move the point to (left + 30, top -
        // 30).
        if (Math.abs(Math.abs(dx) - Math.abs(dy)) < allowance) {
            // Close to the diagonal, so move the point onto it
            final float length = Math.max(Math.abs(dx), Math.abs(dy));
            // A zero offset counts as negative, so on that axis the point goes left or up.
            right.x = leftPoint + (dx > 0f ? 1f : -1f) * length;
            right.y = topPoint + length * (dy > 0f ? 1f : -1f);
            drawSnapLine(leftPoint, topPoint, right.x, right.y, zoomScale);
        } else {
            // Clearing the path here removes a guide left over from an earlier snap.
            path.reset();
        }
        return right;
    }

    /**
     * Sets the instance's path to show the linear guide dimensions supplied.
     *
     * @param x0        One point on the guide.
     * @param y0        One point on the guide.
     * @param x1        Another point on the guide.
     * @param y1        Another point on the guide.
     * @param zoomScale The current zoom that the viewport is at.
     */
    private void drawSnapLine(float x0, float y0, float x1, float y1, float zoomScale) {
        // Both axes are pushed out by the full extension, so on a diagonal each end grows by about
        // 1.41 times it. For example, an extension of 8 at zoom 2 moves each end 4 along x and 4
        // along y.
        float length = lineExtension / zoomScale;
        if (length > 0f) {
            // We offset by this to overdraw on each end to make it "stick out"
            final float dx = (x0 < x1 ? 1f : -1f) * length;
            x0 -= dx;
            x1 += dx;
            final float dy = length * (y0 < y1 ? 1f : -1f);
            y0 -= dy;
            y1 += dy;
        }
        path.reset();
        path.moveTo(x0, y0);
        path.lineTo(x1, y1);
    }

    /**
     * Draws the guide onto a canvas if there is any
     *
     * @param canvas The canvas to render onto.
     */
    public void draw(@NonNull Canvas canvas) {
        // Nothing is drawn until a snap has filled the path.
        if (path.isEmpty()) {
            return;
        }
        canvas.drawPath(path, paint);
    }
}
