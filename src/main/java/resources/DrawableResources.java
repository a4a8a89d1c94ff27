package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Loads drawables by resource id, vector and state-list ones included, on every API level.
 */
public final class DrawableResources {
    private DrawableResources() {
    }

    @Nullable
    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return AppCompatResources.getDrawable(context, id);
    }
}
