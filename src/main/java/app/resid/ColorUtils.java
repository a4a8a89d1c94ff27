/*
 * Static helpers that colour drawables and views, with tint as the central path: most drawable
 * methods, including the resource-loading overloads, pass through it. It hands back a wrapped
 * drawable, and callers must use that in place of what they passed in. The state-list helpers
 * build their lists from STATES, while the ImageView and background methods set a tint list on the
 * view itself rather than on a drawable.
 */
package app.resid;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * Tints drawables, images, menus and backgrounds. Each drawable is mutated first, so a tint never
 * leaks into other users of the same resource.
 */
public final class ColorUtils {
    /**
     * Order matters: a ColorStateList takes the first row that matches the current states, and the
     * empty last row matches any state, so it is the fallback; a view that is both pressed and
     * focused gets the pressed colour.
     */
    private static final int[][] STATES = {
            {android.R.attr.state_pressed},
            {android.R.attr.state_focused},
            {},
    };

    private ColorUtils() {
    }

    /** A list showing pressedColor while pressed, focusedColor while focused and defaultColor otherwise. */
    public static ColorStateList colorsToColorStateList(@ColorInt int focusedColor, @ColorInt int defaultColor,
            @ColorInt int pressedColor) {
        // The colour array runs parallel to STATES, so its order (pressed, focused, default)
        // differs from the parameter order (focused, default, pressed).
        return new ColorStateList(STATES, new int[]{pressedColor, focusedColor, defaultColor});
    }

    public static ColorStateList createStateList(@ColorInt int focusedColor, @ColorInt int defaultColor,
            @ColorInt int pressedColor) {
        // Gives the same list as colorsToColorStateList, with the arguments in the same order.
        return colorsToColorStateList(focusedColor, defaultColor, pressedColor);
    }

    /**
     * Returns null for a null drawable. The drawable is mutated before wrapping so that drawables
     * from the same resource, which share their constant state, keep their own colour; the tint
     * lands on the wrapper, so the caller must keep the returned drawable.
     */
    public static Drawable tint(@Nullable Drawable drawable, @ColorInt int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable tintDrawable(@Nullable Drawable drawable, @ColorInt int color) {
        return tint(drawable, color);
    }

    public static Drawable withTint(@Nullable Drawable drawable, @ColorInt int color) {
        return tint(drawable, color);
    }

    public static Drawable getTintedDrawable(@Nullable Drawable drawable, @ColorInt int color) {
        return tint(drawable, color);
    }

    public static Drawable getTintedDrawable(Context context, @DrawableRes int drawableRes, @ColorInt int color) {
        // AppCompatResources.getDrawable may give null, and tint passes that on as null.
        return tint(AppCompatResources.getDrawable(context, drawableRes), color);
    }

    /** The drawable tinted with a colour resource and sized to a square of the given dimension. */
    public static Drawable getTintedDrawable(Context context, @DrawableRes int drawableRes, @DimenRes int sizeRes,
            @ColorRes int colorRes) {
        Drawable drawable = getTintedDrawable(context, drawableRes, ContextCompat.getColor(context, colorRes));
        // Bounds are set only when a drawable loaded. getDimensionPixelSize rounds to whole
        // pixels, so a 24dp size at density 2 gives bounds 0, 0, 48, 48, which matters where the
        // drawable is drawn at its bounds, as with TextView.setCompoundDrawables.
        if (drawable != null) {
            int size = context.getResources().getDimensionPixelSize(sizeRes);
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }

    public static Drawable tintedDrawable(Context context, @DrawableRes int drawableRes, ColorStateList colors) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        // Same mutate-and-wrap path as tint, but with a list, so the colour follows the drawable's
        // state.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    public static void tintImage(ImageView view, @ColorInt int color) {
        // ColorStateList.valueOf gives one colour for every state.
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color));
    }

    public static void setTintColor(ImageView view, @ColorInt int color) {
        tintImage(view, color);
    }

    public static void tintBackground(View view, ColorStateList colors) {
        ViewCompat.setBackgroundTintList(view, colors);
    }

    public static void tintSpinner(Spinner spinner, @ColorInt int color) {
        Drawable background = spinner.getBackground();
        // A spinner with no background is left unchanged.
        if (background != null) {
            spinner.setBackground(tint(background, color));
        }
    }

    public static void tintMenuItem(MenuItem item, @ColorInt int color) {
        if (item.getIcon() != null) {
            item.setIcon(tint(item.getIcon(), color));
        }
    }

    public static void tintMenu(Menu menu, ColorStateList colors) {
        // Walks the direct items of this menu by index and skips items without an icon.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                Drawable wrapped = DrawableCompat.wrap(icon.mutate());
                DrawableCompat.setTintList(wrapped, colors);
                item.setIcon(wrapped);
            }
        }
    }
}
