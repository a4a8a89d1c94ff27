package com.pspdfkit.internal.views.drawables;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Size;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.fullstory.instrumentation.FSDraw;
import com.pspdfkit.internal.utilities.ColorInverter;
import com.pspdfkit.internal.utilities.ViewUtils;

/**
 * A badge drawable that can be used for drawing UI badges.
 */
public class BadgeDrawable extends Drawable implements FSDraw {

    /** Paint used for painting the icon. */
    @NonNull private final Paint paint;
    /** Bitmap used for painting the icon. */
    @NonNull private final Bitmap bitmap;

    /**
     * Creates new badge drawable, whose icon is cut out of a circular background.
     *
     * @param context the context this drawable is being created from.
     * @param drawable {@link Drawable} for the icon.
     * @param backgroundColor the background color of the badge.
     *
     */
    public BadgeDrawable(@NonNull Context context, @NonNull Drawable drawable, @ColorInt int backgroundColor) {
        // Square badge: its side is the icon width plus 8 dp padding on each side. A 48 px icon
        // with 24 px padding gives 96 px and is drawn at x 24; the icon height is only centered
        // and does not affect the size.
        paint = new Paint( Paint.ANTI_ALIAS_FLAG );
        final Bitmap drawableBitmap = ColorInverter.toBitmap( drawable );
        final int bitmapWidth = drawableBitmap.getWidth();
        final int bitmapHeight = drawableBitmap.getHeight();
        final int padding = ViewUtils.dpToPx( context, 8 );
        final int size = bitmapWidth + 2 * padding;
        final float bitmapHalf = size / 2.0f;
        final float x = (size - bitmapWidth) / 2.0f;
        final float y = (size - bitmapHeight) / 2.0f;
        // Also sets this drawable's bounds to the bitmap size.
        bitmap = createBitmapOfSize( size, size );
        final Canvas canvas = new Canvas( bitmap );
        canvas.drawBitmap( drawableBitmap, x, y, null );
        // The SRC_OUT disc fills transparent pixels with the background color and clears pixels
        // where the icon is opaque, so the icon becomes a hole in the disc.
        canvas.drawCircle( bitmapHalf, bitmapHalf, bitmapHalf, createCutoutPaint( backgroundColor ) );
    }

    /**
     * Creates a new badge with circular background.
     *
     * @param context the context this drawable is being created from.
     * @param drawable {@link Drawable} for the icon.
     * @param backgroundColor the background color of the badge.
     * @return new {@link BadgeDrawable} instance.
     *
     */
    @NonNull
    public static BadgeDrawable createCircularIcon(@NonNull Context context, @NonNull Drawable drawable, @ColorInt int backgroundColor) {
        return new BadgeDrawable( context, drawable, backgroundColor );
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The badge is rendered once at construction; alpha and color filter act only through this
        // paint.
        canvas.drawBitmap( bitmap, 0, 0, paint );
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha( alpha );
    }

    @Override
    public void setColorFilter(ColorFilter color) {
        paint.setColorFilter( color );
    }

    /**
     * Creates a new badge with drawing background.
     *
     * @param context the context this drawable is being created from.
     * @param drawable {@link Drawable} for the icon.
     * @param backgroundColor the background color of the badge.
     * @param size the size of the badge.
     * @param drawOnPath the path to draw over the icon. Can be {@code null}.
     * @param backgroundPaint the paint used for drawing {@code drawOnPath}.
     * @param customMask cut the icon out of the background instead of drawing it on top of the background.
     *
     */
    @NonNull
    public static BadgeDrawable createIcon(@NonNull Context context, @NonNull Drawable drawable,
                                           @ColorInt int backgroundColor, Size size, Path drawOnPath, Paint backgroundPaint, boolean customMask) {
        return new BadgeDrawable( context, drawable, backgroundColor, size, drawOnPath, backgroundPaint, customMask );
    }

    private Bitmap createBitmapOfSize(final int width, final int height) {
        // The bounds are set here as a side effect so they match the bitmap, as do the intrinsic
        // width and height.
        setBounds( 0, 0, width, height );
        return Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
    }

    private Paint createCutoutPaint(@ColorInt final int color) {
        final Paint cutoutPaint = new Paint();
        cutoutPaint.setAntiAlias( true );
        // The alpha is always 0xF0, whatever the alpha of the given color.
        cutoutPaint.setColor( Color.argb( 0xF0, Color.red( color ), Color.green( color ), Color.blue( color ) ) );
        cutoutPaint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.SRC_OUT ) );
        return cutoutPaint;
    }

    /** @see #createIcon(Context, Drawable, int, Size, Path, Paint, boolean) */
    public BadgeDrawable(@NonNull Context context, @NonNull Drawable drawable,
                         @ColorInt int backgroundColor, Size size, Path drawOnPath, Paint backgroundPaint, boolean customMask) {
        paint = new Paint( Paint.ANTI_ALIAS_FLAG );
        final Bitmap drawableBitmap = ColorInverter.toBitmap( drawable );
        final int bitmapWidth = drawableBitmap.getWidth();
        final int bitmapHeight = drawableBitmap.getHeight();
        // size must be non-null with a positive width and height, or the bitmap cannot be created.
        bitmap = createBitmapOfSize( size.getWidth(), size.getHeight() );
        final Canvas canvas = new Canvas( bitmap );
        // 12 dp corner radius for the rounded background.
        final int radius = ViewUtils.dpToPx( context, 12 );
        // Without customMask the icon is drawn over a rounded 0xF0-alpha background. With
        // customMask the icon and path are drawn first, then the SRC_OUT cutout turns them into
        // holes in that background.
        if (!customMask) {
            // If we are just drawing an icon with a customized background color.
            final Paint scrimPaint = new Paint();
            scrimPaint.setColor( Color.argb( 0xF0, Color.red( backgroundColor ), Color.green( backgroundColor ), Color.blue( backgroundColor ) ) );
            final RectF scrimRect = new RectF( 0.0f, 0.0f, size.getWidth(), size.getHeight() );
            canvas.drawRoundRect( scrimRect, radius, radius, scrimPaint );
        }
        // The icon is centered in the badge; an icon larger than size is cropped.
        canvas.drawBitmap( drawableBitmap, (size.getWidth() - bitmapWidth) / 2.0f, (size.getHeight() - bitmapHeight) / 2.0f, null );
        if (drawOnPath != null) {
            canvas.drawPath( drawOnPath, backgroundPaint );
        }
        if (customMask) {
            final RectF scrimRect = new RectF( 0.0f, 0.0f, size.getWidth(), size.getHeight() );
            canvas.drawRoundRect( scrimRect, radius, radius, createCutoutPaint( backgroundColor ) );
        }
    }
}
