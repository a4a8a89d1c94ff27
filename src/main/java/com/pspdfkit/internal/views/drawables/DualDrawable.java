package com.pspdfkit.internal.views.drawables;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.fullstory.instrumentation.FSDraw;

/**
 * A drawable combining a primary drawable with a badge drawable.
 */
public class DualDrawable extends Drawable implements FSDraw {
    @Nullable
    private Drawable primaryDrawable;

    @Nullable
    private Drawable badgeDrawable;

    /**
     * Instantiates a new DualDrawable.
     *
     * @param context            The Context.
     * @param primaryEnabled     If false, the primary drawable will be simply invisible.
     * @param badgeEnabled       If false, the badge drawable will be simply invisible.
     * @param primaryDrawableRes The resource id of the primary drawable.
     * @param badgeDrawableRes   The resource id of the secondary drawable.
     */
    public DualDrawable(@NonNull Context context, boolean primaryEnabled, boolean badgeEnabled, @DrawableRes int primaryDrawableRes, @DrawableRes int badgeDrawableRes) {
        if (primaryEnabled) {
            Drawable drawable = AppCompatResources.getDrawable(context, primaryDrawableRes);
            if (drawable != null) {
                // mutate() keeps the alpha and tint changes below from spreading to other
                // drawables loaded from the same resource.
                primaryDrawable = drawable.mutate();
            }
        }
        if (badgeEnabled) {
            Drawable drawable = AppCompatResources.getDrawable(context, badgeDrawableRes);
            if (drawable != null) {
                badgeDrawable = drawable.mutate();
            }
        }
    }

    /**
     * Draws the badge drawable fully opaque when enabled, half transparent otherwise.
     */
    public void setBadgeEnabled(boolean enabled) {
        if (badgeDrawable != null) {
            // 128 is about half of the full 255 alpha.
            badgeDrawable.setAlpha(enabled ? 255 : 128);
            invalidateSelf();
        }
    }

    /**
     * Draws the primary drawable fully opaque when enabled, half transparent otherwise.
     */
    public void setPrimaryEnabled(boolean enabled) {
        if (primaryDrawable != null) {
            primaryDrawable.setAlpha(enabled ? 255 : 128);
            invalidateSelf();
        }
    }

    /**
     * Whole-drawable alpha is ignored; each layer's alpha is set only by setPrimaryEnabled and
     * setBadgeEnabled.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void setAlpha(int alpha) {
        // Not supported.
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Each filter call is forwarded only to the layers that were loaded.
        if (primaryDrawable != null) {
            primaryDrawable.setColorFilter(colorFilter);
        }
        if (badgeDrawable != null) {
            badgeDrawable.setColorFilter(colorFilter);
        }
    }

    public void setTint(@ColorInt int color) {
        if (primaryDrawable != null) {
            primaryDrawable.setTint(color);
        }
        if (badgeDrawable != null) {
            badgeDrawable.setTint(color);
        }
    }

    @Override
    public void setTintList(@Nullable ColorStateList colorStateList) {
        if (primaryDrawable != null) {
            primaryDrawable.setTintList(colorStateList);
        }
        if (badgeDrawable != null) {
            badgeDrawable.setTintList(colorStateList);
        }
    }

    @Override
    public void setTintMode(@NonNull PorterDuff.Mode tintMode) {
        if (primaryDrawable != null) {
            primaryDrawable.setTintMode(tintMode);
        }
        if (badgeDrawable != null) {
            badgeDrawable.setTintMode(tintMode);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        if (primaryDrawable != null) {
            // The badge adds a quarter of its width: a primary of 24 and a badge of 16 give 28.
            return primaryDrawable.getIntrinsicWidth() + (badgeDrawable != null ? badgeDrawable.getIntrinsicWidth() / 4 : 0);
        }
        // Without a primary, the badge's own size is used; with neither, the base Drawable default
        // of -1 applies.
        return badgeDrawable != null ? badgeDrawable.getIntrinsicWidth() : super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        if (primaryDrawable != null) {
            return primaryDrawable.getIntrinsicHeight() + (badgeDrawable != null ? badgeDrawable.getIntrinsicHeight() / 4 : 0);
        }
        return badgeDrawable != null ? badgeDrawable.getIntrinsicHeight() : super.getIntrinsicHeight();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        // With both drawables, the primary one keeps its intrinsic size at the top left and the
        // badge is centered on the bottom right corner.
        if (primaryDrawable != null && badgeDrawable != null) {
            primaryDrawable.setBounds(left, top, left + primaryDrawable.getIntrinsicWidth(), top + primaryDrawable.getIntrinsicHeight());
            // The badge takes half its intrinsic size in the bottom-right corner: with a badge of
            // 16 and right 28, it spans 20 to 28.
            badgeDrawable.setBounds(right - badgeDrawable.getIntrinsicWidth() / 2, bottom - badgeDrawable.getIntrinsicHeight() / 2, right, bottom);
        } else if (primaryDrawable != null) {
            // A single layer fills the whole bounds.
            primaryDrawable.setBounds(left, top, right, bottom);
        } else if (badgeDrawable != null) {
            badgeDrawable.setBounds(left, top, right, bottom);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Paints each layer that was loaded.
        if (primaryDrawable != null) {
            primaryDrawable.draw(canvas);
        }
        if (badgeDrawable != null) {
            badgeDrawable.draw(canvas);
        }
    }
}
