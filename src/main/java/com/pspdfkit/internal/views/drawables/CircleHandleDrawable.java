/*
 * Draws a circular handle inside its bounds: a radial shadow filling the largest circle that fits,
 * a solid fill circle one shadow width smaller, an optional child drawable centered within it, and
 * an optional stroke rim. Pixel sizes are derived from dp once in the constructor. onBoundsChange
 * caches the center, radius and shadow shader and resizes the content, and setContent sizes new
 * content against that cached geometry. Alpha and color filters are ignored.
 */
package com.pspdfkit.internal.views.drawables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.fullstory.instrumentation.FSDraw;
import com.pspdfkit.internal.utilities.ViewUtils;

/**
 * A circular drawable containing another drawable.
 */
public class CircleHandleDrawable extends Drawable implements FSDraw {
    /**
     * No positions are passed to RadialGradient, so these colors are spaced evenly: opaque black
     * at the center, half transparent at half the radius, and transparent at the edge.
     */
    private static final int[] GRADIENT_COLORS = new int[] {0xFF000000, 0x80000000, 0x00000000};
    private static final int SHADOW_WIDTH_DP = 4;
    private static final int CONTENT_INSET_DP = 12;
    private static final int STROKE_INSET_DP = 4;
    private static final int STROKE_WIDTH_DP = 3;

    @NonNull
    private final Paint fillPaint = new Paint();
    @NonNull
    private final Paint shadowPaint = new Paint();
    @NonNull
    private final Paint strokePaint = new Paint();
    private final int shadowWidth;
    private final int contentInset;
    private final int strokeInset;

    private Drawable content;
    private int centerX;
    private int centerY;
    private float radius;

    /**
     * Instantiates a new CircleHandleDrawable.
     *
     * @param context     The context used for DP to PX conversion.
     * @param fillColor   The color of the circle itself.
     */
    public CircleHandleDrawable(@NonNull Context context, @ColorInt int fillColor) {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);

        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setDither(true);

        shadowWidth = ViewUtils.dpToPx(context, SHADOW_WIDTH_DP);
        // Both insets are measured from the outer radius and include the shadow width; if dpToPx
        // maps 1 dp to 2 px, shadowWidth is 8, contentInset is 32 and strokeInset is 16 pixels.
        contentInset = ViewUtils.dpToPx(context, CONTENT_INSET_DP) + shadowWidth;
        strokeInset = shadowWidth + ViewUtils.dpToPx(context, STROKE_INSET_DP);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStrokeWidth(ViewUtils.dpToPx(context, STROKE_WIDTH_DP));
        // A transparent stroke color means no rim is drawn until setStrokeColor sets another
        // color.
        strokePaint.setColor(Color.TRANSPARENT);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setAlpha(int alpha) {
        // Not supported.
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Not supported.
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);

        this.centerX = bounds.centerX();
        this.centerY = bounds.centerY();
        // The radius fits the smaller side: bounds of 100 by 80 give a radius of 40, and with a
        // contentInset of 32 the content gets a 16 by 16 square around the center.
        this.radius = Math.min(bounds.width() / 2f, bounds.height() / 2f);
        this.shadowPaint.setShader(new RadialGradient(centerX, centerY, radius, GRADIENT_COLORS, null, Shader.TileMode.CLAMP));

        if (content != null) {
            int r = (int) (radius - contentInset);
            content.setBounds(centerX - r, centerY - r, centerX + r, centerY + r);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, shadowPaint);
        // The fill is drawn over the shadow with a radius shortened by shadowWidth, so only an
        // outer ring of the gradient stays visible.
        canvas.drawCircle(centerX, centerY, radius - shadowWidth, fillPaint);

        final Drawable content = this.content;
        if (content != null) {
            content.draw(canvas);
        }

        if (strokePaint.getColor() != Color.TRANSPARENT) {
            canvas.drawCircle(centerX, centerY, radius - strokeInset, strokePaint);
        }
    }

    /**
     * Sets the drawable drawn inside the circle.
     *
     * @param content    The Drawable to be drawn inside the circle.
     */
    public void setContent(@NonNull Drawable content) {
        this.content = content;
        // Uses the geometry cached by the last onBoundsChange; before any bounds are set that
        // geometry is zero, and the content is laid out again on the next bounds change.
        int r = (int) (radius - contentInset);
        content.setBounds(centerX - r, centerY - r, centerX + r, centerY + r);

        invalidateSelf();
    }

    /**
     * Sets the color of the rim to be drawn around the drawable.
     *
     * @param strokeColor   The color of the rim.
     */
    public void setStrokeColor(@ColorInt int strokeColor) {
        strokePaint.setColor(strokeColor);

        invalidateSelf();
    }
}
