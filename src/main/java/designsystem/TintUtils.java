package designsystem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints icons in a given colour.
 */
public final class TintUtils {

    private TintUtils() {
    }

    /**
     * A copy of the drawable tinted with color; null when the resource is not found.
     */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int color) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    /**
     * Tints the item's icon; an item without an icon is left as it is.
     */
    public static void tintMenuItem(MenuItem item, int color) {
        Drawable icon = item.getIcon();
        if (icon != null) {
            Drawable tinted = DrawableCompat.wrap(icon.mutate());
            DrawableCompat.setTint(tinted, color);
            item.setIcon(tinted);
        }
    }
}
