/*
 * Draws a rounded rectangle in three layers: an opaque white base, the colour fill, and a thin
 * border ring tinted from the main colour. A colour that is not fully opaque is filled with a
 * checkerboard shader, so its transparency stays visible over the white base. The geometry used by
 * draw (the bounds rectangle and the ring path) is only computed in onBoundsChange, which also
 * rebuilds the fill shader for the new width. setAlpha and setColorFilter change only the fill
 * layer.
 */
package com.pspdfkit.internal.views.drawables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.fullstory.instrumentation.FSDraw;
import com.pspdfkit.internal.utilities.ColorUtils;
import com.pspdfkit.internal.utilities.ViewUtils;

/**
 * A rectangle drawable that can be used for drawing UI.
 */
public class RoundedRectDrawable extends Drawable implements FSDraw {

    @NonNull
    private final Paint backgroundPaint;

    @NonNull
    private final Paint fillPaint;

    @NonNull
    private final Paint shadowPaint;

    @NonNull
    private final RectF bounds = new RectF();

    @NonNull
    private final Path clipPath = new Path();

    private CheckerboardShaderFactory checkerboard;

    private final int color;

    private final float cornerRadius;

    private final float borderWidth;

    /**
     * Creates new drawable.
     *
     * @param context the context this drawable is being created from.
     * @param color the main color of the rectangle.
     */
    public RoundedRectDrawable(@NonNull Context context, @ColorInt int color) {
        this( context, color, 2 );
    }

    /**
     * Creates new drawable.
     *
     * @param context the context this drawable is being created from.
     * @param color the main color of the rectangle.
     * @param cornerRadiusDp the corner radius in density pixels.
     */
    public RoundedRectDrawable(@NonNull Context context, @ColorInt int color, int cornerRadiusDp) {
        this.backgroundPaint = new Paint();
        this.fillPaint = new Paint();
        this.shadowPaint = new Paint();
        this.color = color;

        backgroundPaint.setStyle( Paint.Style.FILL );
        backgroundPaint.setAntiAlias( true );
        backgroundPaint.setColor( Color.WHITE );

        // The checkerboard exists only for colours with alpha below 255, and color is final, so
        // its presence never changes after construction.
        if (Color.alpha( color ) != 255) {
            checkerboard = new CheckerboardShaderFactory( context );
        }

        // Built for width 0 before bounds are known, which picks the small cell size;
        // onBoundsChange rebuilds it.
        updateFillPaint( 0 );

        shadowPaint.setStyle( Paint.Style.FILL );
        shadowPaint.setDither( true );
        shadowPaint.setAntiAlias( true );
        shadowPaint.setColor( 0xAAFFFFFF );
        // Translucent white multiplied by the colour after scaleLightness with factor 0.9, so the
        // border ring takes a tint derived from the main colour.
        shadowPaint.setColorFilter( new PorterDuffColorFilter( ColorUtils.scaleLightness( color, 0.9f ), PorterDuff.Mode.MULTIPLY ) );

        this.cornerRadius = ViewUtils.dpToPx( context, cornerRadiusDp );
        this.borderWidth = ViewUtils.dpToPx( context, 1 );
    }

    private void updateFillPaint(int width) {
        // Alpha and color filter set through setAlpha and setColorFilter are kept across the reset.
        final int alpha = fillPaint.getAlpha();
        final ColorFilter colorFilter = fillPaint.getColorFilter();
        fillPaint.reset();
        fillPaint.setStyle( Paint.Style.FILL );
        fillPaint.setAntiAlias( true );

        if (checkerboard == null) {
            if (Color.alpha( color ) == 255) {
                fillPaint.setColor( color );
                fillPaint.setColorFilter( null );
            } else {
                fillPaint.setColor( 0xAAFFFFFF );
                fillPaint.setColorFilter( new PorterDuffColorFilter( color, PorterDuff.Mode.MULTIPLY ) );
            }
        } else {
            // Cell size follows the width: below 36 dp the cells are 3 dp, otherwise 8 dp.
            fillPaint.setShader( checkerboard.createShaderForWidth( width, color ) );
        }
        // Restored after setColor, so it overrides the colour's own alpha.
        fillPaint.setAlpha( alpha );
        fillPaint.setColorFilter( colorFilter );
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRoundRect( bounds, cornerRadius, cornerRadius, backgroundPaint );
        canvas.drawRoundRect( bounds, cornerRadius, cornerRadius, fillPaint );
        canvas.drawPath( clipPath, shadowPaint );
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange( bounds );

        this.bounds.set( bounds );

        updateFillPaint( bounds.width() );

        clipPath.reset();
        clipPath.addRoundRect( this.bounds, cornerRadius, cornerRadius, Path.Direction.CW );
        // With even-odd filling, the inner rectangle added below cuts a hole, leaving only a ring
        // borderWidth wide.
        clipPath.setFillType( Path.FillType.EVEN_ODD );

        RectF innerRect = new RectF( this.bounds );
        innerRect.inset( borderWidth, borderWidth );

        // When the bounds are no wider or taller than twice the border, the inner rectangle is
        // empty. The path then stays a full outer rectangle, so the tint covers the whole shape.
        if (innerRect.width() <= 0 || innerRect.height() <= 0) {
            return;
        }

        // Inner corners shrink by the border width to keep the ring evenly thick, clamped at zero;
        // e.g. a 6 px radius with a 2 px border gives 4 px.
        clipPath.addRoundRect( innerRect,
                Math.max( cornerRadius - borderWidth, 0 ),
                Math.max( cornerRadius - borderWidth, 0 ), Path.Direction.CW );
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha( alpha );
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter( colorFilter );
    }
}
