package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Loads drawables, vector ones included, on every API level.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return AppCompatResources.getDrawable(context, drawableRes);
    }
}
