/*
 * Draws a circular marker centred in its bounds: a white or grey backing disk, a fill disk of the
 * given radius and, when the stroke radius is positive, a stroke ring. Radii and stroke width are
 * given in density pixels and converted once at construction. updatePaints rebuilds the fill
 * paint, the alpha of fill and stroke, and the backing colour; it reruns on construction, bounds
 * changes, state changes and setAlpha. A fill that is not fully opaque is painted with a
 * checkerboard shader whose cell size follows the bounds width.
 */
package com.pspdfkit.internal.views.drawables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.fullstory.instrumentation.FSDraw;
import com.pspdfkit.internal.utilities.ViewUtils;

public class CircleMarkerDrawable extends Drawable implements FSDraw {

    private final float radius;
    private final float strokeRadius;

    @NonNull
    private final Paint fillPaint;

    @NonNull
    private final Paint strokePaint;

    @NonNull
    private final Paint borderPaint;

    private final int fillColor;
    private final int strokeColor;

    private CheckerboardShaderFactory checkerboard;

    private int alpha = 255;
    private boolean enabled = true;

    private CircleMarkerDrawable(@NonNull Context context, int strokeColor, int fillColor, float radius, float strokeRadius, float strokeWidth) {
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.fillPaint = new Paint();
        this.strokePaint = new Paint();
        this.borderPaint = new Paint();

        strokePaint.setColor( strokeColor );
        strokePaint.setStyle( Paint.Style.STROKE );
        strokePaint.setStrokeWidth( ViewUtils.dpToPxFloat( context, strokeWidth ) );
        strokePaint.setAntiAlias( true );

        borderPaint.setStyle( Paint.Style.FILL );
        borderPaint.setAntiAlias( true );
        borderPaint.setColor( Color.WHITE );
        this.radius = ViewUtils.dpToPxFloat( context, radius );
        this.strokeRadius = ViewUtils.dpToPxFloat( context, strokeRadius );

        // Only a fill with alpha below 255 gets the checkerboard; createMarker passes
        // Color.TRANSPARENT, so its markers also create one.
        if (Color.alpha( fillColor ) != 255) {
            checkerboard = new CheckerboardShaderFactory( context );
        }

        // Bounds are still empty here, so the shader is built for width 0 (small cells) until
        // onBoundsChange rebuilds it.
        updatePaints();
    }

    /**
     * Creates a marker with a transparent fill that only draws its stroke circle.
     */
    @NonNull
    public static CircleMarkerDrawable createMarker(@NonNull Context context, @ColorInt int strokeColor, float radius, float strokeWidth) {
        return new CircleMarkerDrawable( context, strokeColor, Color.TRANSPARENT, 0, radius, strokeWidth );
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final int width = getBounds().width();
        final int height = getBounds().height();

        float centerX = width / 2.f;
        float centerY = height / 2.f;

        // The backing disk is one pixel smaller than the fill, so it only shows through a
        // translucent fill; its white or grey colour reflects the enabled state.
        canvas.drawCircle( centerX, centerY, radius - 1, borderPaint );
        canvas.drawCircle( centerX, centerY, radius, fillPaint );

        if (strokeRadius > 0) {
            canvas.drawCircle( centerX, centerY, strokeRadius, strokePaint );
        }
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange( bounds );

        updatePaints();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean hasChanged = false;
        boolean enabled = false;

        // The labelled block lets the loop stop at the first state_enabled entry; if none is
        // present the drawable counts as disabled.
        search:
        {
            for (int st : state) {
                if (st == android.R.attr.state_enabled) {
                    enabled = true;
                    break search;
                }
            }
        }

        hasChanged = enabled != this.enabled;
        this.enabled = enabled;

        updatePaints();

        // Returns true only when the enabled flag flipped, which tells the framework a redraw is
        // needed; the paints are rebuilt either way.
        return hasChanged;
    }

    @Override
    public void setAlpha(int alpha) {
        // updatePaints applies the stored alpha to the fill and stroke paints; the backing disk
        // keeps its opaque colour.
        this.alpha = alpha;
        updatePaints();
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter( colorFilter );
    }

    /**
     * Creates a marker with a fill radius of 8 and a stroke radius of 10 density pixels.
     */
    @NonNull
    public static CircleMarkerDrawable createDefaultMarker(@NonNull Context context, @ColorInt int strokeColor, @ColorInt int fillColor) {
        return new CircleMarkerDrawable( context, strokeColor, fillColor, 8, 10, 1 );
    }

    /**
     * Creates a marker with the given radii and stroke width.
     */
    @NonNull
    public static CircleMarkerDrawable createMarkerWithStyle(@NonNull Context context, @ColorInt int strokeColor, @ColorInt int fillColor, float radius, float strokeRadius, float strokeWidth) {
        return new CircleMarkerDrawable( context, strokeColor, fillColor, radius, strokeRadius, strokeWidth );
    }

    private void updatePaints() {
        fillPaint.reset();
        fillPaint.setStyle( Paint.Style.FILL );
        fillPaint.setAntiAlias( true );

        if (checkerboard == null) {
            fillPaint.setColor( fillColor );
        } else {
            // Shader tiles depend on width, so every bounds change needs a new shader.
            fillPaint.setShader( checkerboard.createShaderForWidth( getBounds().width(), fillColor ) );
        }

        // Set after the colour or shader, so it overrides the fill colour's own alpha; e.g. an
        // opaque fill with alpha 128 draws half transparent.
        fillPaint.setAlpha( alpha );
        strokePaint.setAlpha( alpha );

        borderPaint.setColor( enabled ? Color.WHITE : Color.GRAY );
    }

}
