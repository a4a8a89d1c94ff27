package com.pspdfkit.internal.views.drawables;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.fullstory.instrumentation.FSDraw;

/**
 * This class extends {@link BitmapDrawable} with a short fade-in animation over a placeholder.
 */
public class FadeInBitmapDrawable extends BitmapDrawable implements FSDraw {

    /** {@link Drawable} that should be drawn in {@link #draw(Canvas)} first. */
    private Drawable placeholder;
    /** {@code true}, if we are currently fading between {@link #placeholder} and this drawable. */
    private boolean fading;
    /** Uptime millis when this drawable was created. */
    private final long startTimeMillis;
    /** User-provided target alpha set to this drawable. */
    private int targetAlpha = 255;

    /**
     * @param res The resources.
     * @param bitmap The bitmap to be drawn.
     * @param placeholder The placeholder which is drawn under the bitmap with fading.
     * @param doFade {@code true}, to enable fading from placeholder to bitmap.
     */
    public FadeInBitmapDrawable(@NonNull Resources res, @NonNull Bitmap bitmap, Drawable placeholder, boolean doFade) {
        super(res, bitmap);

        // Without fading, the placeholder is never kept, so it is neither drawn nor resized.
        if (doFade) {
            this.placeholder = placeholder;
        }
        this.fading = doFade;

        // The fade clock starts at construction, not at the first draw; if the first draw comes
        // more than 100 ms later, the bitmap appears at once.
        this.startTimeMillis = SystemClock.uptimeMillis();
    }

    @Override
    public void draw(Canvas canvas) {
        // A missing or recycled bitmap draws nothing, not even the placeholder.
        if (getBitmap() == null || getBitmap().isRecycled()) {
            return;
        }

        if (!fading) {
            super.draw( canvas );
            return;
        }

        // The fade lasts 100 ms: after 50 ms progress is 0.5, giving alpha 127 for a target of
        // 255.
        final float interpolatedTime = (SystemClock.uptimeMillis() - startTimeMillis) / (float) (100);
        if (interpolatedTime >= 1f) { // finished fading
            // Fading is finished, draw without the placeholder.
            fading = false;
            // The placeholder reference is dropped once the fade ends.
            placeholder = null;
            super.draw( canvas );
            return;
        }

        // Draw the placeholder below the fading-in bitmap.
        if (placeholder != null) {
            placeholder.draw( canvas );
        }

        // Scale the alpha by the fading progress.
        super.setAlpha( (int) (interpolatedTime * targetAlpha) );
        super.draw( canvas );
        // Restore user-provided target alpha.
        super.setAlpha( targetAlpha );
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Keeps the placeholder the same size as the bitmap it sits under.
        if (placeholder != null) {
            placeholder.setBounds( bounds );
        }
        super.onBoundsChange( bounds );
    }

    @Override
    public void setAlpha(int alpha) {
        // Kept so draw can scale it during the fade and restore it afterwards.
        targetAlpha = alpha;
        if (placeholder != null) {
            placeholder.setAlpha( alpha );
        }
        super.setAlpha( alpha );
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        super.setColorFilter( cf );
        if (placeholder != null) {
            placeholder.setColorFilter( cf );
        }
    }
}
